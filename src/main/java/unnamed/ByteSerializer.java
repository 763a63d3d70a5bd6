/*
 * Singleton serializer for Byte values, sharing one primitive descriptor named kotlin.Byte for
 * both directions.
 */
package unnamed;

public final class ByteSerializer implements TypeSerializer {
    public static final ByteSerializer INSTANCE = new ByteSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Byte", PrimitiveKinds.BYTE);

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // Narrowing keeps only the low 8 bits, so an Integer 300 is written as 44.
        byte value = ((Number) obj).byteValue();
        encoder.encodeByte(value);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return Byte.valueOf(decoder.decodeByte());
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
