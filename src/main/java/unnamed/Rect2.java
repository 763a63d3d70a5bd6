/*
 * Immutable float rectangle given by left, top, right and bottom edges, with geometry queries and
 * translation. Points, offsets and sizes travel as packed longs: the x or width float's raw bits
 * sit in the high 32 bits and the y or height bits in the low 32.
 */
package unnamed;

public final class Rect2
{
    /**
     * All-zero rectangle, which isEmpty reports as empty.
     */
    public static final Rect2 ZERO;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Rect2(final float left, final float top, final float right, final float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean containsPacked(final long n) {
        // The low half is masked before conversion so the y bits are read without sign effects
        // from the high half.
        final float intBitsToFloat = Float.intBitsToFloat((int)(n >> 32));
        final float intBitsToFloat2 = Float.intBitsToFloat((int)(n & 0xffffffffL));
        final float left = this.left;
        // Containment is half-open: left and top are inclusive, right and bottom exclusive. Rect
        // (0,0,10,10) contains (0,0) but not (10,5), and a NaN coordinate fails every comparison.
        return intBitsToFloat >= left & intBitsToFloat < this.right & intBitsToFloat2 >= this.top & intBitsToFloat2 < this.bottom;
    }

    public final long packedCenterBottom() {
        // Horizontal center is left plus half the width. For example, (2,0,10,4) packs x=6 and
        // y=4.
        final long floatToRawIntBits = Float.floatToRawIntBits((this.right - this.left) / 2.0f + this.left);
        // Masking the low int to 0xffffffffL stops its sign extension from overwriting the high 32
        // bits.
        return Float.floatToRawIntBits(this.bottom) & 0xffffffffL | floatToRawIntBits << 32;
    }

    /**
     * For example, (2,0,10,4) packs center (6,2).
     */
    public final long packedCenter() {
        final float n = (this.right - this.left) / 2.0f;
        final float left = this.left;
        final float n2 = (this.bottom - this.top) / 2.0f;
        return Float.floatToRawIntBits(n2 + this.top) & 0xffffffffL | (long)Float.floatToRawIntBits(n + left) << 32;
    }

    /**
     * Width goes in the high half and height in the low half; an inverted rectangle yields
     * negative values.
     */
    public final long packedSize() {
        final float n = this.right - this.left;
        final float n2 = this.bottom - this.top;
        return Float.floatToRawIntBits(n2) & 0xffffffffL | (long)Float.floatToRawIntBits(n) << 32;
    }

    public final long packedTopLeft() {
        return (long)Float.floatToRawIntBits(this.left) << 32 | (Float.floatToRawIntBits(this.top) & 0xffffffffL);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rect2)) {
            return false;
        }
        final Rect2 rect2 = (Rect2)o;
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, matching the
        // Float.hashCode values used in hashCode.
        return Float.compare(this.left, rect2.left) == 0 && Float.compare(this.top, rect2.top) == 0 && Float.compare(this.right, rect2.right) == 0 && Float.compare(this.bottom, rect2.bottom) == 0;
    }

    /**
     * For disjoint rectangles the result is inverted. For example, (0,0,5,5) with (6,0,9,5) gives
     * (6,0,5,5), which isEmpty treats as empty.
     */
    public final Rect2 intersect(final Rect2 rect2) {
        return new Rect2(Math.max(this.left, rect2.left), Math.max(this.top, rect2.top), Math.min(this.right, rect2.right), Math.min(this.bottom, rect2.bottom));
    }

    public final boolean isEmpty() {
        return this.left >= this.right | this.top >= this.bottom;
    }

    /**
     * The comparisons are strict, so rectangles that only share an edge do not overlap.
     */
    public final boolean overlaps(final Rect2 rect2) {
        return this.left < rect2.right & rect2.left < this.right & this.top < rect2.bottom & rect2.top < this.bottom;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + HashUtils.combine(this.right, HashUtils.combine(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    public final Rect2 translate(final float n, final float n2) {
        return new Rect2(this.left + n, this.top + n2, this.right + n, this.bottom + n2);
    }

    /**
     * The high half of the offset shifts left and right, and the low half shifts top and bottom.
     */
    public final Rect2 translatePacked(final long n) {
        final float intBitsToFloat = Float.intBitsToFloat((int)(n >> 32));
        final float intBitsToFloat2 = Float.intBitsToFloat((int)(n & 0xffffffffL));
        return new Rect2(this.left + intBitsToFloat, this.top + intBitsToFloat2, this.right + Float.intBitsToFloat((int)(n >> 32)), this.bottom + Float.intBitsToFloat((int)(n & 0xffffffffL)));
    }

    @Override
    public final String toString() {
        return "Rect.fromLTRB(" + FloatFormat.format(this.left) + ", " + FloatFormat.format(this.top) + ", " + FloatFormat.format(this.right) + ", " + FloatFormat.format(this.bottom) + ')';
    }
    static {
        ZERO = new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
