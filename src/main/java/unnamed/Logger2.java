package unnamed;

import android.util.Log;

/**
 * Logs a failure: the message with the error text appended, as a warning (log) or an error (e).
 */
public final class Logger2 {
    public static void log(String message, String error, String tag) {
        Log.w(tag, message + (error == null ? "" : error));
    }

    public static void e(String message, String error, String tag) {
        Log.e(tag, message + (error == null ? "" : error));
    }
}
