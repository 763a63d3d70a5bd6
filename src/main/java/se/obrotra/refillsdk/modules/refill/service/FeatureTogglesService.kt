package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.FeatureToggles

/**
 * Delivers the feature toggles wrapped in Result.
 */
interface FeatureTogglesService {
    /**
     * All toggles arrive in one call, wrapped in Result.
     */
    suspend fun getFeaturesToggles(): Result<FeatureToggles>
}
