package se.obrotra.refillsdk.modules.content.service

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.content.entity.Media
import se.obrotra.refillsdk.modules.content.entity.Text

/**
 * This interface defines the actions that the [ContentModule] provides in order to fulfill its features.
 * Those actions include:
 * - [getAll] : Get all the [Media] and [Text] of the current application.
 * - [getMedias] : Get all the [Media] of the current application.
 * - [getTexts] : Get all the [Text] of the current application.
 * @see ContentServiceImpl
 */
interface ContentService {

    /**
     * This function fetches all the data from the backend.
     * This includes the Medias and Texts of the application.
     * The function will use the provided parameters in order to fetch the data.
     *
     * @param language The code of the language that the [Media] and [Text] will be translated in.
     * When null, the value of the [LanguageConfig] is used.
     *
     * @param tags List of tags to be used to filter the medias and texts.
     * @returns A [Result] of [String].
     * - [Result.Success] if the [Media] and [Text] were successfully downloaded.
     * - [Result.Failure] if either or both the [Media] and [Text] were not able to be downloaded.
     * The success result only carries a status message.
     * @see Media
     * @see Text
     */
    suspend fun getAll(language: String? = null, tags: List<String>? = null): Result<String>

    /**
     * This function fetches all the medias from the backend.
     * The function will use the provided parameters in order to fetch the medias.
     * @param language The code of the language that the [Media] will be translated in.
     * When null, the value of the [LanguageConfig] is used.
     * @param tags List of tags to be used to filter the medias.
     * @returns A [Result] full of [Media].
     * - [Result.Success] with the [List] of [Media] that were fetched.
     * - [Result.Failure] if [Media] were not able to be downloaded.
     */
    suspend fun getMedias(language: String? = null, tags: List<String>? = null): Result<List<Media>>

    /**
     * This function fetches all the texts from the backend.
     * The function will use the provided parameters in order to fetch the texts.
     * @param language The code of the language that the [Text] will be translated in.
     * When null, the value of the [LanguageConfig] is used.
     * @param tags List of tags to be used to filter the texts.
     * @returns A [Result] full of [Text].
     * - [Result.Success] with the [List] of [Text] that were fetched.
     * - [Result.Failure] if [Text] were not able to be downloaded.
     */
    suspend fun getTexts(language: String? = null, tags: List<String>? = null): Result<List<Text>>
}
