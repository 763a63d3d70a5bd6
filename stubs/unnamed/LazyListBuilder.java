package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Compose's LazyListScope as a list's content fills it (item(key, contentType,
 * content) with the compiled default mask): records each item's key and content in call order,
 * as the list would show them; nothing is laid out.
 */
public final class LazyListBuilder {

    public final List<Object> keys = new ArrayList<>();

    public final List<Object> contents = new ArrayList<>();

    /**
     * Drops contentType, which Compose's list keeps.
     */
    public static void item(LazyListBuilder scope, Object key, Object contentType, ComposableBlock content, int mask) {
        scope.keys.add(key);
        scope.contents.add(content.block);
    }
}
