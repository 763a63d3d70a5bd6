/*
 * Subscription request with a late-set company and a backend date derived from startingAt.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import se.obrotra.refillsdk.common.Util
import java.util.Date
import kotlin.jvm.Transient

data class SubscriptionRequest (
    val phoneNumber: String,
    val productReference: String,
    @Transient
    val startingAt: Date = Date(),
    val topupAmount: Float?,
) {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var company: String

    internal val nextTopupDate: String = Util.getBackendDateString(startingAt)
}
