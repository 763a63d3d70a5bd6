package se.obrotra.refillsdk.modules.refill.service

/**
 * Receives the OTP from the e-mail link `<authOtpIntentFilterScheme>://<otp>` once the app hands
 * the link's intent to the SDK.
 */
fun interface SuspendAction {
    /**
     * otp is the part of the link after "://".
     */
    fun onOtpReceived(otp: String)
}
