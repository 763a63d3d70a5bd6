package se.obrotra.refillsdk.modules.refill.service

import android.util.Log
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

/**
 * Logs the failure when logging is on and passes it on unchanged.
 */
internal fun Result.Failure.log(enableLog: Boolean, message: String, tag: String): Result.Failure {
    if (enableLog) {
        // Logged at debug level only. A null message is printed as the text "null".
        Log.d(tag, "$message: $errorMessage ($developerMessage)")
    }
    return this
}

/**
 * Ends the session when the failure is UNAUTHORIZED and passes the failure on unchanged.
 */
internal fun Result.Failure.invalidateSessionOnUnauthorized(repository: RefillRepository): Result.Failure {
    repository.invalidateSessionOnUnauthorized(this)
    // The same instance is returned, so these calls can be chained on one failure.
    return this
}
