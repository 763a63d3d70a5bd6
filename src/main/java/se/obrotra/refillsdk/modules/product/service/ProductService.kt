package se.obrotra.refillsdk.modules.product.service

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.product.entity.Catalog

/**
 * A service interface for functions related to product catalogs.
 */
interface ProductService {

    /**
     * Use this to get the catalog information.
     *
     * @param phoneNumberUtil is an optional key that the fetched catalogs are tied to.
     * @param countryCodeFilter is an optional filter passed on when fetching the catalogs.
     */
    suspend fun getCatalogs(phoneNumberUtil: String? = null, countryCodeFilter: String? = null): Result<List<Catalog?>>?
}
