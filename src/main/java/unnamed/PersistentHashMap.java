/*
 * Immutable trie-backed map from MapKey to MapValue, with a shared EMPTY instance. The read
 * methods accept any object but answer false, null or the given default for objects of the wrong
 * type instead of casting them. put never changes this map. It asks the root node for an updated
 * node and returns this map when nothing changed, or otherwise a new map with the new root and an
 * adjusted count.
 */
package unnamed;

import java.util.Map;

public final class PersistentHashMap extends TrieMapBase implements ThemeProvider {
    public static final PersistentHashMap EMPTY = new PersistentHashMap(TrieNode.EMPTY, 0);

    @Override
    public final boolean containsKey(Object obj) {
        return obj instanceof MapKey ? super.containsKey((MapKey) obj) : false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return obj instanceof MapValue ? super.containsValue((MapValue) obj) : false;
    }

    @Override
    public final Object get(Object obj) {
        return obj instanceof MapKey ? (MapValue) super.get((MapKey) obj) : null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        return obj instanceof MapKey ? (MapValue) super.getOrDefault((MapKey) obj, (MapValue) defaultValue) : defaultValue;
    }

    public PersistentHashMap(TrieNode trieNode, int count) {
        super(trieNode, count);
    }

    public final PersistentHashMap put(MapKey mapKey, MapValue mapValue) {
        int hashCode = mapKey.hashCode();
        JsonTokenReader result = node.put(mapKey, hashCode, mapValue, 0);
        // A null result means the node reported no change; otherwise the count moves by the node's
        // reported size change.
        return result == null ? this : new PersistentHashMap((TrieNode) result.node, count + result.sizeDelta);
    }
}
