package unnamed;

/** Stand-in for the Kotlin runtime's list of an enum's entries, under the second lost name the app files use. */
public final class EnumEntryList<E extends Enum<E>> extends EnumEntriesList<E> {
    public EnumEntryList(E[] entries) {
        super(entries);
    }
}
