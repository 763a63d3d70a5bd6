package se.obrotra.refillsdk.modules.refill.entity.schema

/**
 * @suppress
 */
data class ChangeEmailDetails (
    val changeEmailToken: String
)
