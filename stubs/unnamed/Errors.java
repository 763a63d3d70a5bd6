package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for the Kotlin runtime's exhaustive-when failure: throws kotlin.NoWhenBranchMatchedException. */
public final class Errors {
    public static void noBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
