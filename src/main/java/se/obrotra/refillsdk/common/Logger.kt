package se.obrotra.refillsdk.common

import android.util.Log

/**
 * Logs a failed call: the message with the error text appended, as a warning (log) or an error (e).
 */
object Logger {
    /**
     * A null error adds nothing, so only the message is logged.
     */
    @JvmStatic
    fun log(message: String, error: String?, tag: String) {
        Log.w(tag, message + error.orEmpty())
    }

    @JvmStatic
    fun e(message: String, error: String?, tag: String) {
        Log.e(tag, message + error.orEmpty())
    }
}
