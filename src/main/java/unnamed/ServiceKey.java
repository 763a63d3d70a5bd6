/*
 * Lookup key that pairs a string with KeyKind.DEFAULT, which every instance gets. Two keys are
 * equal only when both type and string match. The hash XORs their two hashes, so equal keys hash
 * alike.
 */
package unnamed;

public final class ServiceKey {
    public final KeyKind type;
    public final String key;

    public ServiceKey(String key) {
        KeyKind defaultType = KeyKind.DEFAULT;
        this.type = defaultType;
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ServiceKey) {
            ServiceKey other = (ServiceKey) o;
            if (this.type.equals(other.type) && this.key.equals(other.key)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int typeHash = this.type.hashCode();
        return this.key.hashCode() ^ typeHash;
    }
}
