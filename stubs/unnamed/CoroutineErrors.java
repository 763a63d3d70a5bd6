package unnamed;

/** Stand-in for the Kotlin runtime's inlined error(message): throws IllegalStateException. */
public final class CoroutineErrors {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
