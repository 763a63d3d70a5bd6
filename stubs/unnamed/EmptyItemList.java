package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections' EmptyList under a lost name: the real empty list. */
public final class EmptyItemList {
    public static final List INSTANCE = CollectionsKt.emptyList();
}
