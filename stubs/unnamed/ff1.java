package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for the Kotlin runtime's exhaustive-when failure under an obfuscated name: throws kotlin.NoWhenBranchMatchedException. */
public final class ff1 {
    public static void d() {
        throw new NoWhenBranchMatchedException();
    }

    /** checkNotNull(value, message)'s failure: throws NullPointerException with the message. */
    public static void s(String message) {
        throw new NullPointerException(message);
    }
}
