/*
 * Immutable key and value holder that also carries a cached composable lambda; the KeyedEntry
 * getters return the constructor's values, and the lambda is reachable only through its field.
 */
package unnamed;

public final class CompositionEntry implements KeyedEntry {
    public final CachedLambda composable;
    public final SuspendAction key;
    public final SuspendAction value;

    public CompositionEntry(SuspendAction key, SuspendAction value, CachedLambda composable) {
        this.key = key;
        this.value = value;
        this.composable = composable;
    }

    @Override // unnamed.KeyedEntry
    public final SuspendAction getKey() {
        return this.key;
    }

    @Override // unnamed.KeyedEntry
    public final SuspendAction getValue() {
        return this.value;
    }
}
