/*
 * Carries an order's product reference plus optional phone, amount, points and eSIM flag.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class OrderRequest(
  val phoneNumber: String?,
  val productReference: String,
  val amount: Float? = null,
  val pointsAmount: Int? = null,
  val isRequestNewEsim: Boolean = false,
)
