/*
 * Caches one lambda per key, reusing an entry only while its stored index and tag still match the
 * request. A missing or stale entry is replaced by a new one. Each entry builds its lambda on
 * first request and keeps it for later calls. lookupValue answers with the cached tag first and
 * otherwise asks the provider's content source by key.
 */
package unnamed;

public final class ComposableLambdaCache {
    public final KeyedMap cache;
    public final LazyProvider provider;
    public final ItemStateHolder owner;

    public ComposableLambdaCache(ItemStateHolder owner, LazyProvider provider) {
        this.owner = owner;
        this.provider = provider;
        // Reads the shared empty table before the map is created.
        long[] emptyMetadata = HashTableDefaults.EMPTY_METADATA;
        this.cache = new KeyedMap();
    }

    public final SuspendFunction2 getOrCreateLambda(int index, Object key, Object tag) {
        KeyedMap map = this.cache;
        LambdaCacheEntry entry = (LambdaCacheEntry) map.get(key);
        // Example: an entry stored for key k at index 2 is reused for a request of (2, k, equal
        // tag), but a request with index 3 replaces it, so a lambda follows position changes.
        if (entry != null && entry.index == index && Equality.areEqual(entry.tag, tag)) {
            CachedLambda lambda = entry.lambda;
            if (lambda != null) {
                return lambda;
            }
            // The new lambda is bound to the entry's own cache field and to the entry.
            ComposableLambdaCache entryCache = entry.cache;
            IndexedLambda content = new IndexedLambda(17, entryCache, entry);
            lambda = new CachedLambda(818252804, content, true);
            entry.lambda = lambda;
            return lambda;
        }
        LambdaCacheEntry newEntry = new LambdaCacheEntry(this, index, key, tag);
        // Overwrites any older entry for the same key.
        map.put(key, newEntry);
        CachedLambda existingLambda = newEntry.lambda;
        if (existingLambda != null) {
            return existingLambda;
        }
        IndexedLambda newContent = new IndexedLambda(17, this, newEntry);
        newEntry.lambda = new CachedLambda(818252804, newContent, true);
        return newEntry.lambda;
    }

    public final Object lookupValue(Object key) {
        // A null key always yields null without touching the cache or provider.
        if (key != null) {
            LambdaCacheEntry entry = (LambdaCacheEntry) this.cache.get(key);
            if (entry != null) {
                return entry.tag;
            }
            ItemContentSource source = (ItemContentSource) this.provider.invoke();
            int index = source.indexOf(key);
            // -1 means the source does not know the key, so null is returned.
            if (index != -1) {
                return source.tagAt(index);
            }
        }
        return null;
    }
}
