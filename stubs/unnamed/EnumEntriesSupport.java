package unnamed;

/** Stand-in for the Kotlin runtime's enum entries factory, under the second lost name the app files use. */
public final class EnumEntriesSupport {
    public static <E extends Enum<E>> EnumEntryList<E> entriesOf(E[] entries) {
        return new EnumEntryList<>(entries);
    }
}
