package se.obrotra.refillsdk.modules.product.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import se.obrotra.refillsdk.http.result.RestObject
import se.obrotra.refillsdk.modules.product.entity.Catalog

/**
 * Product catalogs of a company. A null phoneNumber or countryCode drops that query parameter, so
 * the backend answers with the catalogs that are not limited to a number or country.
 */
@JvmSuppressWildcards
interface PmsApi {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL. company is
     * always sent.
     */
    @GET("api/v1/catalogs")
    fun getCatalogs(
        @Query("company") company: String,
        @Query("phoneNumber") phoneNumber: String?,
        @Query("countryCode") countryCode: String?
    ): Call<RestObject<List<Catalog?>>>
}
