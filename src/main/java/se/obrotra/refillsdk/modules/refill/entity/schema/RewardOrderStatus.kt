/*
 * Plain holder of a refill order's status code, flags and earned points.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class RewardOrderStatus (
    val refillOrderId: String,
    val status: Int,
    val finished: Boolean,
    val success: Boolean,
    val subscriptionAllowed: Boolean,
    val receiptEnabled: Boolean,
    val earnedPoints: Int,
)
