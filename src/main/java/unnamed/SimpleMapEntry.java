/*
 * A mutable key-value entry tied to a sorted array map. Entries sort by key through compareTo,
 * while equals and hashCode follow the Map.Entry rules, so an entry matches any other Map.Entry
 * with an equal key and value. setValue asks the owning map to check mutability before writing.
 */
package unnamed;

import java.util.Map;

public final class SimpleMapEntry implements Map.Entry, Comparable {
    public final SortedArrayMap owner;
    public final Comparable key;
    public Object value;

    public SimpleMapEntry(SortedArrayMap map, Comparable comparable, Object obj) {
        this.owner = map;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object other) {
        // A null key on this entry fails here with NullPointerException, whereas equals and
        // hashCode accept a null key.
        Comparable otherKey = ((SimpleMapEntry) other).key;
        Comparable thisKey = this.key;
        return thisKey.compareTo(otherKey);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Comparable comparable = this.key;
            Object key = entry.getKey();
            boolean z = false;
            if (comparable == null ? key == null : comparable.equals(key)) {
                Object obj2 = this.value;
                Object value = entry.getValue();
                if (obj2 == null ? value == null : obj2.equals(value)) {
                    z = true;
                }
            }
            return z;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        }
        // The result is the XOR of the two hashes, with null counting as 0, as Map.Entry requires;
        // a key with a null value hashes the same as the key alone.
        return hashCode ^ i;
    }

    @Override
    public final Object setValue(Object obj) {
        // The owner check runs before the write, so anything it throws leaves the stored value
        // unchanged.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        // The capacity covers the key, the "=" sign and the value, so the builder does not need to
        // grow.
        StringBuilder sb = new StringBuilder(valueOf2.length() + (valueOf.length() + 1));
        sb.append(valueOf);
        sb.append("=");
        sb.append(valueOf2);
        return sb.toString();
    }
}
