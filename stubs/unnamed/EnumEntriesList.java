package unnamed;

import java.util.AbstractList;

import kotlin.enums.EnumEntries;

/** Stand-in for the Kotlin runtime's immutable list of an enum's entries. */
public class EnumEntriesList<E extends Enum<E>> extends AbstractList<E> implements EnumEntries<E> {
    private final E[] entries;

    public EnumEntriesList(E[] entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
