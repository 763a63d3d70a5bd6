package se.obrotra.refillsdk.common

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object Util {
    /**
     * Date-only format with no time part; formatting uses the device time zone while parsing uses
     * UTC.
     */
    private const val BACKEND_DATE_STRING_FORMAT = "yyyy-MM-dd"
    private const val BACKEND_DEFAULT_TIMEZONE_ID = "UTC"
    private val BACKEND_DATE_TIME_STRING_FORMATS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ")

    /**
     * Format a java.util.Date date into a string that the backend API can handle.
     */
    fun getBackendDateString(date: Date): String = formatBackendDate(date)

    internal fun formatBackendDate(date: Date): String {
        @SuppressLint("SimpleDateFormat")
        val sdf = SimpleDateFormat(BACKEND_DATE_STRING_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Parses a date string into a java.util.Date.
     *
     * @param dateString a date string on the format yyyy-MM-dd or yyyy-MM-dd'T'HH:mm:ss.SSS'Z' with
     *                   a fixed UTC time zone.
     * @param hasTime true if the string contains a time as well, false for only a date string.
     * @return a Date object or null if it's not possible to parse the date string.
     */
    fun getDateFromBackendString(dateString: String, hasTime: Boolean = false): Date? =
        parseBackendDateString(dateString, hasTime)

    internal fun parseBackendDateString(dateString: String?, hasTime: Boolean = false): Date? {
        // Null input gives null rather than a parse error.
        if (dateString != null) {
            return if (hasTime) {
                parseDateTimeFromBackendString(dateString)
            } else {
                parseDateFromBackendString(dateString)
            }
        }
        return null
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseDateFromBackendString(dateString: String?): Date? {
        return try {
            val sdf = SimpleDateFormat(BACKEND_DATE_STRING_FORMAT,
                Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone(BACKEND_DEFAULT_TIMEZONE_ID)
            }
            // Failure to parse gives null instead of an exception.
            sdf.parse(dateString)
        } catch (ignored: ParseException) {
            null
        }
    }

    /**
     * Tries each pattern in order and returns the first successful parse; for example
     * "2020-01-02T03:04:05.000Z" matches the literal-Z pattern, while "+0100" offsets match the
     * second.
     */
    private fun parseDateTimeFromBackendString(dateString: String): Date? {
        @SuppressLint("SimpleDateFormat")
        val sdf = SimpleDateFormat("", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(BACKEND_DEFAULT_TIMEZONE_ID)
        }
        for (format in BACKEND_DATE_TIME_STRING_FORMATS) {
            try {
                sdf.applyPattern(format)
                return sdf.parse(dateString)
            } catch (ignored: ParseException) {
                // Intentionally does nothing
            }
        }
        // Reached only when no pattern matched.
        return null
    }

    /**
     * The one setting that points the SDK at another host: the system property refillsdk.host
     * (for example "http://127.0.0.1:8080") replaces the scheme and host of every base URL and
     * portal URL the SDK builds. Without it the URLs stay as written.
     */
    @JvmStatic
    fun withHostSetting(url: String): String {
        val host = System.getProperty("refillsdk.host") ?: return url
        return host.trimEnd('/') + url.replaceFirst(Regex("^[A-Za-z]+://[^/?]*"), "")
    }

    /**
     * Launches the predicate in the context of this continuation and resumes the continuation
     * with its result unless it has been cancelled.
     */
    internal fun <T> CancellableContinuation<T>.invokePredicate(predicate: suspend () -> T) {
        // Launched in the continuation's own context so the predicate runs with the same
        // dispatcher and job.
        CoroutineScope(context).launch {
            val result = predicate()

            // Resuming a cancelled continuation is skipped so the result is dropped instead of
            // delivered.
            if (!this@invokePredicate.isCancelled) {
                this@invokePredicate.resume(result)
            }
        }
    }

    /**
     * The same, called with the continuation as an argument.
     */
    @JvmName("invokePredicateOn")
    internal fun <T> invokePredicate(continuation: CancellableContinuation<T>, predicate: suspend () -> T) =
        continuation.invokePredicate(predicate)

    @SuppressLint("DefaultLocale")
    internal fun verifyIntentFilterScheme(methodName: String, scheme: String?) {
        // Both missing and blank schemes are rejected with IllegalStateException, same as the
        // character check.
        if (scheme.isNullOrBlank()) {
            error("$methodName: Intent filter scheme not defined")
        } else if(Pattern.compile("[^A-Za-z]").matcher(scheme).find()) {
            // Forbid special characters and numerics
            throw IllegalStateException("$methodName: No special characters and numerics are " +
                    "allowed in intent filter scheme: ${scheme}")
        }
    }
}
