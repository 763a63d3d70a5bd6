/*
 * Wraps a nullable list of toggles with lookup by name.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class FeatureToggles(
        val featureToggles: List<FeatureToggle>?
) {
    /**
     * With duplicate names the first match wins; null means there is no list or no match.
     */
    fun getState(name: String): Boolean? {
        return featureToggles?.firstOrNull { it.name == name }?.state
    }
}
