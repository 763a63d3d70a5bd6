/*
 * Fetches CMS medias and texts from the API, but first checks the repository. A fetch is skipped
 * when the requested language and tags match what was stored last time, the stored list is not
 * empty, and the caching method says the data is still fresh. getAll runs getMedias and then
 * getTexts, and stops at the first failure, so a media failure means texts are never requested.
 * After a successful fetch, the list, language, tags and current time are written back to the
 * repository, where the next call's check reads them.
 */
package se.obrotra.refillsdk.modules.content.service

import android.text.format.DateUtils
import android.util.Log
import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.config.EnvironmentConfig
import se.obrotra.refillsdk.config.LanguageConfig
import se.obrotra.refillsdk.http.result.RestObject
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.content.api.CmsApi
import se.obrotra.refillsdk.modules.content.config.ContentCachingMethod
import se.obrotra.refillsdk.modules.content.entity.Media
import se.obrotra.refillsdk.modules.content.entity.Text
import se.obrotra.refillsdk.modules.content.repository.ContentRepository
import se.obrotra.refillsdk.common.Logger

/**
 * Implementation of the [ContentService] interface.
 * This class handles the logic of the [ContentService] methods and dispatches the calls to the [CmsApi].
 * This class also uses the [ContentRepository] in order to avoid dispatching useless calls to the backend.
 * This class is an internal class so it cannot be used directly outside the [RefillSdk].
 * @see CmsApi
 * @see ContentRepository
 * @see ContentService
 */
internal class ContentServiceImpl(
        private val company: CompanyConfig,
        private val environment: EnvironmentConfig,
        private val language: LanguageConfig,
        private val cachingMethod: ContentCachingMethod,
        private val repository: ContentRepository,
        private val api: CmsApi,
        private val enableLog: Boolean
) : ContentService {

    /**
     * Decides whether data is stale from the stored fetch time: NONE always refetches, and DAILY
     * or WEEKLY refetch once more than that period has passed. For example, a state of 0L (the
     * value after clearData) gives a difference equal to the current epoch millis, so the result
     * is true.
     */
    private fun shouldFetchAllDataBasedOnState(state: Long) = when(cachingMethod) {
        ContentCachingMethod.NONE -> true
        ContentCachingMethod.DAILY -> System.currentTimeMillis()-state>DateUtils.DAY_IN_MILLIS
        ContentCachingMethod.WEEKLY -> System.currentTimeMillis()-state>DateUtils.WEEK_IN_MILLIS
    }

    override suspend fun getAll(language: String?, tags: List<String>?)
            : Result<String> {
        val mediasResult = getMedias(language, tags)
        if(mediasResult is Result.Failure) return mediasResult

        val textsResult = getTexts(language, tags)
        if(textsResult is Result.Failure) return textsResult

        // The success value carries only a status message; callers read the lists from the
        // repository or from the separate calls.
        return Result.Success("Medias and texts fetched")
    }

    override suspend fun getMedias(language: String?, tags: List<String>?)
            : Result<List<Media>> {
        // A null language falls back to the configured LanguageConfig value, and this resolved
        // value is what gets compared and stored. So an explicit code equal to the config matches
        // data cached by a null-language call.
        val language = language ?: this.language.value
        // Tags are compared by list equality, so order matters: ["a","b"] after ["b","a"] triggers
        // a fetch, and null matches only null. An empty stored list always forces a fetch, even
        // when the data is fresh.
        if(
                language == repository.mediasCurrentLanguage &&
                tags == repository.mediasCurrentTags &&
                repository.medias.isNotEmpty() &&
                !shouldFetchAllDataBasedOnState(repository.mediasState)
        ) {
            if(enableLog) Log.v(TAG, "Neither Language or data state for medias changed, Call was omitted."+
                    " See [ContentCachingMethod] if you wish to change this behaviour.")
            return Result.Success(repository.medias)
        }

        // Tags are sent as one comma-joined string, e.g. ["x","y"] becomes "x,y"; null tags are
        // passed as null.
        val response = api.getMedias(
                language,
                company.value,
                environment.value,
                tags?.joinToString(TAGS_SEPARATOR)
        ).getResult<RestObject<List<Media>>>()

        return when (response) {
            is Result.Success -> response.body.data.let {
                // The timestamp is written last and becomes the state that the next freshness
                // check measures against.
                repository.medias = it
                repository.mediasCurrentLanguage = language
                repository.mediasCurrentTags = tags
                repository.mediasState = System.currentTimeMillis()
                Result.Success(it)
            }
            is Result.Failure -> {
                // On failure the repository is left untouched, so earlier cached medias stay
                // available.
                if(enableLog) Logger.log("Unable to fetch medias from backend: ", response.errorMessage, TAG)
                response
            }
        }
    }

    override suspend fun getTexts(language: String?, tags: List<String>?)
            : Result<List<Text>> {
        val language = language ?: this.language.value
        // Same cache check as for medias, but against the text fields, which are tracked
        // separately from the media fields.
        if(
                language == repository.textsCurrentLanguage &&
                tags == repository.textsCurrentTags &&
                repository.texts.isNotEmpty() &&
                !shouldFetchAllDataBasedOnState(repository.textsState)
        ) {
            if(enableLog) Log.v(TAG, "Neither Language or data state for texts changed, Call was omitted."+
                    " See [ContentCachingMethod] if you wish to change this behaviour.")
            return Result.Success(repository.texts)
        }

        val response = api.getTexts(
                language,
                company.value,
                environment.value,
                tags?.joinToString(TAGS_SEPARATOR)
        ).getResult<RestObject<List<Text>>>()

        return when (response) {
            is Result.Success -> response.body.data.let {
                repository.texts = it
                repository.textsCurrentLanguage = language
                repository.textsCurrentTags = tags
                repository.textsState = System.currentTimeMillis()
                Result.Success(it)
            }
            is Result.Failure -> {
                // As with medias, a failed fetch keeps the previously stored texts, language, tags
                // and state.
                if(enableLog) Logger.log("Unable to fetch texts from backend: ", response.errorMessage, TAG)
                response
            }
        }
    }

    companion object {
        const val TAG = "ContentModule"
        const val TAGS_SEPARATOR = ","
    }
}
