package unnamed;

import kotlin.collections.ArraysKt;

/** Stand-in for kotlin.collections' array getOrNull (index first): hands on to the real one. */
public final class ArrayUtils {
    public static <T> T getOrNull(int index, T[] array) {
        return ArraysKt.getOrNull(array, index);
    }
}
