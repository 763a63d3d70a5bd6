package se.obrotra.refillsdk.modules.refill.entity.schema

/**
 * Answer of the OTP login, registration and e-mail change calls: the customer, with a fresh
 * session token where the call starts a session.
 */
data class CustomerResponse(
    val customer: Customer,
)
