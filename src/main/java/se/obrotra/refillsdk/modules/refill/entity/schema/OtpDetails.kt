/*
 * Holds the OTP length the caller expects to be entered.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class OtpDetails(
  val expectedOtpLength: Int,
)
