package se.obrotra.refillsdk.modules.refill.entity.schema

/**
 * @suppress
 */
data class CardRegistrationResponse (
    val cardRegistrationId: String
)
