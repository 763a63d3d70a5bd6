/*
 * Write-side contract for a serialization format. It covers primitives and strings, enums by
 * index, null, nested structures opened through beginStructure, inline values written through a
 * returned encoder, and values carrying their own serializer, with access to the serializer
 * registry.
 */
package unnamed;

public interface Encoder {
    StructureEncoder beginStructure(TypeDescriptor descriptor);

    void encodeBoolean(boolean value);

    void encodeByte(byte value);

    void encodeChar(char value);

    void encodeDouble(double value);

    void encodeEnum(TypeDescriptor enumDescriptor, int index);

    void encodeFloat(float value);

    Encoder encodeInline(TypeDescriptor descriptor);

    void encodeInt(int value);

    void encodeLong(long value);

    void encodeNull();

    void encodeSerializableValue(ValueSerializer serializer, Object value);

    void encodeShort(short value);

    void encodeString(String value);

    SerializerRegistry getSerializersModule();
}
