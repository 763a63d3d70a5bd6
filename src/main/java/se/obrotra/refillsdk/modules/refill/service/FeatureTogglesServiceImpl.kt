/*
 * Fetches the company's feature toggles using only the company value and returns them as a Result.
 * On success the toggles are cached in the repository's featureToggles field. Failures are only
 * logged when enableLog is set and leave any cached toggles untouched.
 */
package se.obrotra.refillsdk.modules.refill.service

import android.util.Log

import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.FeatureTogglesApi
import se.obrotra.refillsdk.modules.refill.entity.schema.FeatureToggles
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

/**
 * The feature toggles service used for fetching the company feature toggles.
 */
class FeatureTogglesServiceImpl(
    private val company: CompanyConfig,
    private val featureTogglesApi: FeatureTogglesApi,
    private val repository: RefillRepository,
    private val enableLog: Boolean
) : FeatureTogglesService {

    companion object {
        private const val TAG = "FeatureTogglesService"
    }

    override suspend fun getFeaturesToggles(): Result<FeatureToggles> {
        return when(val result = featureTogglesApi.getFeatureToggles(company.value).getResult()) {
            is Result.Success -> {
                val toggles = result.body.data
                if (enableLog) {
                    Log.d(TAG, "Feature toggles: $toggles")
                }
                // The cached value is overwritten on each successful fetch, so the repository
                // always holds the most recently fetched toggles.
                repository.featureToggles = toggles
                Result.Success(toggles)
            }
            is Result.Failure -> result.log(
                enableLog,
                "Could not get feature toggles",
                tag = TAG
            )
        }
    }
}
