package unnamed;

import kotlin.comparisons.ComparisonsKt;

/** Stand-in for kotlin.comparisons' compareValues: hands on to the real one. */
public final class Ints {
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
