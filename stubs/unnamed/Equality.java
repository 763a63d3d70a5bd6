package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for the Kotlin runtime's equality intrinsics: hands on to kotlin.jvm.internal.Intrinsics. */
public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
