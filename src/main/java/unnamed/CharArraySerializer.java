/*
 * Serializes char arrays one element at a time. Encoding writes the first i chars, each preceded
 * by its index. Decoding appends each decoded char to a CharArrayBuilder. toBuilder wraps an
 * existing array with its position set to the array's end, so later writeElement calls append
 * after the existing content. empty supplies a zero-length array to start from.
 */
package unnamed;

public final class CharArraySerializer extends PrimitiveArraySerializer {

    public static final CharArraySerializer INSTANCE = new CharArraySerializer(CharArrayDescriptor.DESCRIPTOR);

    @Override
    public final int size(final Object obj) {
        // The cast fails for anything that is not a char[], and getClass throws on null, so a null
        // array is rejected before its length is read.
        final char[] cArr = (char[]) obj;
        cArr.getClass();
        return cArr.length;
    }

    @Override
    public final void writeElement(final CompositeDecoder cd, final int i, final Object obj) {
        final CharArrayBuilder ib = (CharArrayBuilder) obj;
        char c = cd.decodeCharElement(descriptor, i);
        Checks.checkBuilder(ib);
        // Writes at the current position and then advances it, so successive calls fill the array
        // in order; checkBuilder runs first on the builder.
        ib.chars[ib.position++] = c;
    }

    @Override
    public final Object toBuilder(final Object obj) {
        final char[] cArr = (char[]) obj;
        cArr.getClass();
        final CharArrayBuilder ib = new CharArrayBuilder();
        ib.chars = cArr;
        // Setting position to the array's length marks every existing char as filled content.
        ib.position = cArr.length;
        ib.ensureCapacity(10);
        return ib;
    }

    @Override
    public final Object empty() {
        return new char[0];
    }

    @Override
    public final void writeContent(final CompositeEncoder encoder, final Object obj, final int i) {
        final char[] cArr = (char[]) obj;
        encoder.getClass();
        cArr.getClass();
        // Only the first i chars are written, so i must not exceed the array's length; an index is
        // encoded before each char.
        for (int i2 = 0; i2 < i; i2++) {
            char c = cArr[i2];
            ((EncoderImpl) encoder).encodeIndexElement(this.descriptor, i2);
            ((EncoderImpl) encoder).encodeChar(c);
        }
    }

    public CharArraySerializer(final PrimitiveDescriptor primitiveDescriptor) {
        super(primitiveDescriptor);
    }
}
