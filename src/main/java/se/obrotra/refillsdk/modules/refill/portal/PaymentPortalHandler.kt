package se.obrotra.refillsdk.modules.refill.portal

import android.content.Context
import android.content.Intent
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentAction
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod

/**
 * Opens the payment portal for an order, subscription or card registration and reports the
 * outcome, learnt from the callback intent or the app's resume, to the listener.
 */
interface PaymentPortalHandler {
    /**
     * itemId names the order, subscription or card that action refers to.
     */
    fun launchPaymentPortal(
        context: Context,
        action: PaymentAction,
        method: PaymentMethod,
        itemId: String,
        listener: PaymentPortalResultListener
    )

    /**
     * Takes the activity's new intents; this is one of the two routes by which the outcome
     * arrives.
     */
    fun onNewIntent(intent: Intent): Boolean

    /**
     * The other route is returning to the app.
     */
    fun onResumedAppLifecycle()
}
