package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for the compiled exhaustive-when failure under the name the files use: throws NoWhenBranchMatchedException. */
public final class IllegalStateThrower {
    private IllegalStateThrower() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
