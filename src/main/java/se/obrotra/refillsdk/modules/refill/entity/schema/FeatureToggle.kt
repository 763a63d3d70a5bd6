/*
 * Named on/off switch; a toggle built without a state reads as off.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class FeatureToggle(
        val name: String,
        val state: Boolean = false
)
