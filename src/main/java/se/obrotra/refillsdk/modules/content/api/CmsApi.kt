/*
 * Declares Retrofit GET endpoints that fetch CMS texts and media filtered by language, company and
 * environment. Each returns a Call wrapping a RestObject list, which matches the RestObject check
 * standardPredicate applies to successful bodies.
 */
package se.obrotra.refillsdk.modules.content.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import se.obrotra.refillsdk.http.result.RestObject
import se.obrotra.refillsdk.modules.content.entity.Media
import se.obrotra.refillsdk.modules.content.entity.Text

@JvmSuppressWildcards
interface CmsApi {

    /**
     * Retrofit leaves null query values out of the URL, so tags is sent only when given. Device is
     * sent as Android unless overridden.
     */
    @GET("api/v1/texts")
    fun getTexts(
        @Query("language") language: String,
        @Query("company") company: String,
        @Query("environment") environment: String,
        @Query("tags") tags: String? = null,
        @Query("device") device: String? = "Android"
    ) : Call<RestObject<List<Text>>>

    @GET("api/v1/medias")
    fun getMedias(
        @Query("language") language: String,
        @Query("company") company: String,
        @Query("environment") environment: String,
        @Query("tags") tags: String? = null,
        @Query("device") device: String? = "Android"
    ): Call<RestObject<List<Media>>>
}
