package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Stand-in for the Kotlin runtime's enum entries factory: hands on to kotlin.enums.EnumEntriesKt. */
public final class EnumEntriesUtils {
    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }
}
