/*
 * Mutable box implementing e61 whose get returns whatever value is currently stored.
 */
package unnamed;

public final class ValueHolder implements e61 {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
