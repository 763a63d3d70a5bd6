package unnamed;

/** Stand-in for the Kotlin runtime's enum entries factory, giving the list type that callers cast to. */
public final class EnumEntriesKt {
    public static <E extends Enum<E>> EnumEntriesList<E> enumEntries(E[] entries) {
        return new EnumEntriesList<>(entries);
    }
}
