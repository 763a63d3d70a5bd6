package unnamed;

/** Stand-in for Kotlin's error(message), which Java callers cannot reach (it is inline-only): throws IllegalStateException. */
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
