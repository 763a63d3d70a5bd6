package se.obrotra.refillsdk.config

import android.content.Intent
import android.net.Uri

/**
 * At least one of the intent filter schemes must be defined.
 *
 * @property urlLaunchMethod Method to use for launching web based flows
 * @property paymentPortalIntentFilterScheme Intent filter scheme for the payment portal callback
 * @property simRegistrationPortalIntentFilterScheme Intent filter scheme for the sim registration portal callback
 * @property authOtpIntentFilterScheme Intent filter scheme for the Auth OTP callback
 */
data class UrlCallbackConfig(
    val urlLaunchMethod: UrlLaunchModeMethod = UrlLaunchModeMethod.EMBEDDED,
    val paymentPortalIntentFilterScheme: String? = null,
    val simRegistrationPortalIntentFilterScheme: String? = null,
    val authOtpIntentFilterScheme: String? = null
){
    /**
     * A config with no scheme at all is rejected at construction, so code receiving a
     * UrlCallbackConfig can rely on at least one scheme being non-null.
     */
    init {
        if(paymentPortalIntentFilterScheme == null &&
            simRegistrationPortalIntentFilterScheme == null &&
            authOtpIntentFilterScheme == null){
            throw IllegalArgumentException("If UrlCallbackConfig is provided, at least one scheme must be defined")
        }
    }
    /**
     * Builds a plain ACTION_VIEW intent for the URI; no component or flags are set, so the system
     * picks the handler.
     */
    internal fun resolveExternalUrlLaunchIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = uri
        }
    }

    internal fun resolveUrlLaunchMethod() = urlLaunchMethod
}
