package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for the Kotlin runtime's equality intrinsics: hands on to kotlin.jvm.internal.Intrinsics. */
public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean same(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }
}
