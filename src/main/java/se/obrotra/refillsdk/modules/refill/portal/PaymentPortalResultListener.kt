/*
 * Gets one payment portal outcome: success, or a failure with its type, user text and log text.
 */
package se.obrotra.refillsdk.modules.refill.portal

import se.obrotra.refillsdk.http.result.ErrorType

interface PaymentPortalResultListener {
    fun onSuccess()
    fun onFailure(type: ErrorType, userInfoMessage: String, logMessage: String)
}
