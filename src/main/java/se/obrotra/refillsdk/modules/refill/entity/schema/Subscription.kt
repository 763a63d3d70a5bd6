package se.obrotra.refillsdk.modules.refill.entity.schema

import java.util.Date
import kotlinx.serialization.Serializable
import se.obrotra.refillsdk.common.Util

/**
 * An automatic top-up of a phone. nextTopupDate is the backend's "yyyy-MM-dd" string, the same
 * field SubscriptionRequest sends. An anonymous subscription has no phoneId.
 */
@Serializable
data class Subscription(
    val id: String,
    val phoneId: String?,
    internal val nextTopupDate: String?,
) {
    /**
     * Parsed again on every read. It is null when nextTopupDate is null; otherwise it is whatever
     * Util.getDateFromBackendString returns.
     */
    val nextRenewalDate: Date?
        get() = nextTopupDate?.let { Util.getDateFromBackendString(it) }
}
