/*
 * Holds a process-wide cache store built from a CacheConfig of 11 and a shared HolderDefaults,
 * both created once when the class loads.
 */
package unnamed;

public abstract class CacheRegistry {
    public static final CacheStore cache;
    public static final HolderDefaults defaultHolder;

    static {
        CacheConfig config = new CacheConfig(11);
        cache = new CacheStore(config);
        defaultHolder = new HolderDefaults();
    }
}
