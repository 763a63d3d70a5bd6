package se.obrotra.refillsdk.modules.simregistration.portal

import android.content.Context
import android.content.Intent
import se.obrotra.refillsdk.modules.simregistration.entity.ValidationMethod

/**
 * Opens the SIM registration (ID) portal for a number and reports to the listener whether the
 * user came back through the callback intent or cancelled.
 */
interface SimRegistrationPortalHandler {
    fun launchSimRegistrationPortal(
        context: Context,
        phoneNumber: String,
        validationInfo: ValidationMethod?,
        portalResultListener: SimRegistrationPortalResultListener
    )

    fun onNewIntent(intent: Intent): Boolean

    /**
     * Called on resume, where a return without the callback intent counts as cancelled.
     */
    fun onResumedAppLifecycle()
}
