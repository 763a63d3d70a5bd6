/*
 * Passes the descriptor, encoding and decoding straight to kotlinx.serialization's internal
 * EnumSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Stand-in for kotlinx.serialization's enum serializer internals: hands on to the real one. */
public final class EnumSerializer<T extends Enum<T>> implements KSerializer<T> {
    public SerialDescriptorBuilder builder;
    private final KSerializer<T> serializer;

    public EnumSerializer(String serialName, T[] values) {
        this.serializer = new kotlinx.serialization.internal.EnumSerializer<>(serialName, values);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return serializer.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, T value) {
        serializer.serialize(encoder, value);
    }

    @Override
    public T deserialize(Decoder decoder) {
        return serializer.deserialize(decoder);
    }
}
