package unnamed;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the Kotlin runtime's empty map object. */
public final class EmptyMapSingleton {
    @SuppressWarnings("rawtypes")
    public static final Map INSTANCE = Collections.emptyMap();
}
