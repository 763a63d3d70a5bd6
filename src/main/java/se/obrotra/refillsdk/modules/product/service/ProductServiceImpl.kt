/*
 * Fetches catalogs for the configured company from the backend, caches each successful list in the
 * product repository, and hands failures back to the caller unchanged.
 */
package se.obrotra.refillsdk.modules.product.service

import android.util.Log
import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.product.api.PmsApi
import se.obrotra.refillsdk.modules.product.entity.Catalog
import se.obrotra.refillsdk.modules.product.repository.ProductRepository

internal class ProductServiceImpl(
    private val company: CompanyConfig,
    private val api: PmsApi,
    private val repository: ProductRepository,
    private val enableLog: Boolean
) : ProductService {

    companion object {
        const val TAG = "ProductModule"
    }

    override suspend fun getCatalogs(
        phoneNumberUtil: String?,
        countryCodeFilter: String?
    ): Result<List<Catalog?>>? {
        // The company value fills the path, while phoneNumberUtil and countryCodeFilter are
        // forwarded as given; getResult turns the raw response into a Success or Failure.
        return when (val response = api.getCatalogs(company.value, phoneNumberUtil, countryCodeFilter).getResult()) {
            is Result.Success -> {
                response.body.data.also {
                    // Overwrites whatever the repository held under this key, and a null
                    // phoneNumberUtil is stored under the repository's default key.
                    repository.setCatalogs(phoneNumberUtil, it)
                }.let { Result.Success(it) }
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.d(TAG, "Unable to fetch catalog data from backend: ${response.errorMessage}")
                }
                // A failure leaves previously cached catalogs untouched and returns the same
                // Failure object.
                response
            }
        }
    }

}
