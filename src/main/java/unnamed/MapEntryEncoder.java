/*
 * Reads a JSON object as a flat list of elements in which each key is followed by its value.
 * position is the cursor shared by decodeElementIndex and getChild.
 */
package unnamed;

import java.util.List;

public final class MapEntryEncoder extends JsonTreeReader {
    public final JsonObjectNode map;
    public final List keys;
    public final int elementCount;
    public int position;

    public MapEntryEncoder(JsonFormat json, JsonObjectNode configCopy) {
        super(json, configCopy, null, 12);
        // getClass here only throws when json is null; the same call guards the arguments of the
        // other methods.
        json.getClass();
        this.map = configCopy;
        this.keys = CollectionHelpers.toList((Iterable) configCopy.content.keySet());
        // There are two elements per key. For example, 3 keys give elementCount 6, so
        // decodeElementIndex returns 0 through 5 and then -1.
        this.elementCount = this.keys.size() * 2;
        this.position = -1;
    }

    @Override
    public final JsonNode getChild(String key) {
        key.getClass();
        // even positions are keys, odd positions are values
        if (this.position % 2 == 0) {
            NodeSerializer serializer = JsonNodeSerializers.INSTANCE;
            // Key elements come back as a new literal node of the key text rather than through a
            // map lookup.
            return new JsonLiteralNode(key, true);
        }
        return (JsonNode) MapLookup.getValue(this.map, key);
    }

    @Override
    public final String getElementName(DescriptorModel descriptor, int index) {
        descriptor.getClass();
        // Both elements of a pair map to one key name, so index 4 and index 5 both give keys[2].
        int elementIndex = index / 2;
        return (String) this.keys.get(elementIndex);
    }

    @Override
    public final JsonNode getDescriptor() {
        return this.map;
    }

    @Override
    public final JsonObjectNode getConfig() {
        return this.map;
    }

    @Override
    public final void endStructure(DescriptorModel descriptor) {
        descriptor.getClass();
    }

    @Override
    public final int decodeElementIndex(DescriptorModel descriptor) {
        descriptor.getClass();
        int index = this.position;
        if (index < this.elementCount - 1) {
            index++;
            this.position = index;
            return index;
        }
        return -1;
    }
}
