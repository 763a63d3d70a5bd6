package se.obrotra.refillsdk.http

import android.util.Log

/**
 * Reports the HTTP layer's own failures: a setup mistake, or an exception thrown by a call run
 * through initCall/initCalls. It never throws, so callers go on after a report.
 */
internal object ErrorHandler {
    private const val TAG = "RefillSDK"

    fun fatal(message: String) {
        Log.e(TAG, message)
    }

    fun handleException(e: Exception, isSilent: Boolean) {
        // Silent failures are logged at debug level without the stack trace; all others are logged
        // as errors with it.
        if (isSilent) {
            Log.d(TAG, "Call failed: ${e.message}")
        } else {
            Log.e(TAG, "Call failed: ${e.message}", e)
        }
    }
}
