package se.obrotra.refillsdk.modules.refill.entity.schema

import kotlinx.serialization.Serializable

/**
 * A refill order of a phone number. finished stays false until the payment is done; success tells
 * whether it went through. articleId is the reference of the product ordered.
 */
@Serializable
data class Order(
    val id: String,
    val phoneNumber: String?,
    val articleId: String?,
    val finished: Boolean?,
    val success: Boolean?,
    val reference: String?,
    val earnedPoints: Int?,
    val pointsDebitAmount: Int?,
)
