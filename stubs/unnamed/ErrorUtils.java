package unnamed;

/** Stand-in for Kotlin's error(message) under the name the files use: throws IllegalStateException. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Compose's error log for a failed font load: writes the message to the log. */
    public static void reportError(String message) {
        android.util.Log.e("Compose", message);
    }
}
