package unnamed;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections' collectionSizeOrDefault under a lost name: hands on to the real one. */
public final class CollectionHelpers {
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
