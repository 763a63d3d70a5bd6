/*
 * Holds a serializable order outcome and maps its status code to a localized error message, chosen
 * per payment method for codes 968 and 969.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import android.content.Context
import kotlinx.serialization.Serializable
import se.obrotra.refillsdk.R
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod

@Serializable
data class OrderStatus(
  val paymentOrderId: String?,
  val refillOrderId: String,
  val finished: Boolean,
  val success: Boolean,
  val reference: String?,
  val earnedPoints: Int?,
  val pointsDebitAmount: Int?,
  val article: Article?,
  val status: String?,
) {
  /**
   * Returns null when status is null or an unlisted code, so callers must treat null as having no
   * known message; the inner when over PaymentMethod has no else branch, so adding an enum value
   * requires a new branch here.
   */
  fun getErrorMessageFromRefillStatus(context: Context, method: PaymentMethod): String? =
    when (status) {
      "917" -> context.getString(R.string.error_917)
      "965" -> context.getString(R.string.error_965)
      "968", "969" -> when (method) {
        PaymentMethod.SWISH -> context.getString(R.string.swish_unavailable)
        PaymentMethod.PAYMENT_CARD -> context.getString(R.string.card_unavailable)
        PaymentMethod.VIPPS -> context.getString(R.string.vipps_unavailable)
      }
      "911" -> context.getString(R.string.error_911)
      "960" -> context.getString(R.string.error_960)
      "967" -> context.getString(R.string.error_967)
      "903" -> context.getString(R.string.error_903)
      "952" -> context.getString(R.string.error_952)
      "926" -> context.getString(R.string.error_926)
      "953" -> context.getString(R.string.error_953)
      "923" -> context.getString(R.string.error_923)
      "961" -> context.getString(R.string.error_961)
      "904" -> context.getString(R.string.error_904)
      else -> null
    }

  /**
   * True only when both flags hold; finished with success false means a completed but failed
   * order.
   */
  fun isFinishedWithSuccess(): Boolean = finished && success
}
