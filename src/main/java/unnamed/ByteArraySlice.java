/*
 * Presents a window of a shared byte array as a leaf byte sequence, where index i reads
 * bytes[offset + i]. The array is held by reference, so substring builds another view over the
 * same storage instead of copying, and an empty result becomes the shared ByteSeq.EMPTY. Sizes,
 * copies, sink writes and partial hashes all work only on the window. Comparison with another
 * array-backed sequence goes straight to a ranged byte comparison, while any other kind of
 * sequence is asked to compare itself against this slice.
 */
package unnamed;

import java.io.IOException;

public final class ByteArraySlice
extends LeafByteSeq {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length)
    {
        // The window [offset, offset + length) is checked against the array size before any field
        // is set.
        ByteSeq.checkRange(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index)
    {
        // Indexes are relative to the window, so callers must keep 0 <= index < length; only the
        // array's own bounds are enforced here.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int size()
    {
        return this.length;
    }

    @Override
    public final LeafByteSeq substring(int begin, int end)
    {
        // The size returned by the range check becomes the new length; e.g. begin 2 on a slice at
        // offset 10 yields a slice starting at array index 12.
        int size = ByteSeq.checkRange(begin, end, this.length);
        if (size == 0) {
            return ByteSeq.EMPTY;
        }
        return new ByteArraySlice(this.bytes, this.offset + begin, size);
    }

    @Override
    public final void copyTo(int count, byte[] target)
    {
        // Copies the first count bytes of the window to the start of target; count is not compared
        // with length here.
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }

    @Override
    public final void writeTo(ByteSink sink)
            throws IOException
    {
        sink.write(this.bytes, this.offset, this.length);
    }

    @Override
    public final boolean equalsRope(ByteSeq other)
    {
        // Only ArrayByteSeq and ByteArraySlice are compared directly; any other kind runs its own
        // equalsRope with this slice as the argument.
        boolean isArray = other instanceof ArrayByteSeq;
        if (!isArray && !(other instanceof ByteArraySlice)) {
            return other.equalsRope(this);
        }
        // A slice longer than the other sequence throws IllegalArgumentException rather than
        // returning false.
        int otherSize = other.size();
        int length = this.length;
        if (length > otherSize) {
            int capacity = String.valueOf(length).length() + 18 + String.valueOf(length).length();
            String message = new StringBuilder(capacity).append("Length too large: ").append(length).append(length).toString();
            throw new IllegalArgumentException(message);
        }
        if (length > other.size()) {
            int currentSize = other.size();
            int capacity = String.valueOf(length).length() + 27 + String.valueOf(currentSize).length();
            String message = new StringBuilder(capacity).append("Ran off end of other: 0, ").append(length).append(", ").append(currentSize)
                    .toString();
            throw new IllegalArgumentException(message);
        }
        byte[] bytes = this.bytes;
        int offset = this.offset;
        if (isArray) {
            // ArrayByteSeq contents start at index 0, so the comparison pairs this window with the
            // other array from its first byte for length bytes.
            return ByteSeq.rangeEquals(offset, 0, length, bytes, ((ArrayByteSeq) other).bytes);
        }
        if (other instanceof ByteArraySlice) {
            ByteArraySlice slice = (ByteArraySlice) other;
            return ByteSeq.rangeEquals(offset, slice.offset, length, bytes, slice.bytes);
        }
        return other.substring(0, length).equals(substring(offset, length + offset));
    }

    @Override
    public final int partialHash(int hash, int count)
    {
        // Folds count bytes from the window start into the running hash, so a caller can hash a
        // prefix of the slice.
        return HashUtil.partialHash(hash, this.bytes, this.offset, count);
    }
}
