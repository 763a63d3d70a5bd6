/*
 * Carries a voucher's code and expiry, both as raw nullable strings.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class VoucherProperties (
  val code: String?,
  val expires: String?,
)
