package se.obrotra.refillsdk.common

import android.util.Log

/**
 * Logs a failed call: the message with the error text appended.
 */
object Logger {
    @JvmStatic
    fun log(message: String, error: String?, tag: String) {
        Log.w(tag, message + error.orEmpty())
    }
}
