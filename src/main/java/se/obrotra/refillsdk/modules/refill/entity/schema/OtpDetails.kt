package se.obrotra.refillsdk.modules.refill.entity.schema

/**
 * Carries the OTP length the caller should expect.
 */
internal data class OtpDetails(
  val expectedOtpLength: Int,
)
