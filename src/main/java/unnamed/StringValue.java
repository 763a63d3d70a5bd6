/*
 * Wraps a string as a value state whose equality, hash and text form all come from that string.
 */
package unnamed;

public final class StringValue implements ValueState {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringValue)) {
            return false;
        }
        return Equality.areEqual(this.value, ((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        // hashCode needs a non-null value: a null string makes this line throw
        // NullPointerException.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return StringConcat.wrap("Value(value=", this.value, ")");
    }
}
