/*
 * Value wrapper around one string: equality and hash code follow the string's, and toString
 * renders it as OpaqueKey(key=...).
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof OpaqueKey) {
            // A null key makes equals and hashCode throw NullPointerException.
            return this.key.equals(((OpaqueKey) other).key);
        }
        return false;
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public final String toString() {
        return Logger2.r(new StringBuilder("OpaqueKey(key="), this.key, ')');
    }
}
