/*
 * Holds a serializable customer record with its phones and derives login, card and subscription
 * flags from its fields. Only sessionToken and phones can be reassigned, and each derived property
 * reads them afresh on every access.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import kotlinx.serialization.Serializable

@Serializable
data class Customer(
    val id: String,
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val birthDay: Int?,
    val birthMonth: Int?,
    var sessionToken: String?,
    val username: String?,
    val passwordUpdateRequired: Boolean = false,
    val isEmailAuthentication: Boolean = false,
    val emailUsername: String?,
    val maskedPAN: String?,
    val verifiedForRecurringTransactions: Boolean = false,
    val cardRegistrationRequired: Boolean = false,
    val maxPhones: Int = 0,
    var phones: List<Phone>?
) {
    /**
     * Returns a new list sorted by order, keeping equal orders in their stored sequence; null when
     * phones is null.
     */
    fun phonesOrdered(): List<Phone>? {
        return phones?.sortedBy { it.order }
    }

    /**
     * If ids repeat, the first match wins.
     */
    fun getPhoneById(id: String): Phone? {
        return phones?.firstOrNull { it.id == id }
    }

    /**
     * A whitespace-only token counts as logged out.
     */
    val isLoggedInLocally: Boolean
        get() = !sessionToken.isNullOrBlank()

    val hasMigratedToOtpAuth: Boolean
        get() = isEmailAuthentication

    /**
     * Unlike sessionToken, a blank but non-empty mask still counts as a card.
     */
    val hasCard: Boolean
        get() = !maskedPAN.isNullOrEmpty()

    /**
     * False when phones is null or empty, or when no phone has any subscriptions.
     */
    val hasSubscriptions: Boolean
        get() = phones?.any { !it.subscriptions.isNullOrEmpty() } ?: false

    /**
     * Builds a new CustomerMutable on each read.
     */
    val customerMutable: CustomerMutable
        get() = CustomerMutable(
            username,
            null,
            phoneNumber,
            name,
            email,
            null,
            null,
            birthDay,
            birthMonth
        )
}
