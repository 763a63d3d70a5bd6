package se.obrotra.refillsdk.modules.refill.service;

import se.obrotra.refillsdk.http.result.Result;
import se.obrotra.refillsdk.modules.refill.entity.schema.FeatureToggles;

import unnamed.Continuation;

/**
 * Delivers the feature toggles through the Continuation wrapped in Result.
 */
public interface FeatureTogglesService {
    Object getFeaturesToggles(Continuation<? super Result<FeatureToggles>> continuation);
}
