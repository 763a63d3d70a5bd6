/*
 * Value key of four KeyPart components, any of which may be null, compared and hashed component by
 * component so it can serve as a map or set key.
 */
package unnamed;

public final class QuadKey
{
    public final KeyPart first;
    public final KeyPart second;
    public final KeyPart third;
    public final KeyPart fourth;

    public QuadKey(final KeyPart first, final KeyPart second, final KeyPart third, final KeyPart fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && o instanceof QuadKey) {
            final QuadKey quadKey = (QuadKey)o;
            // It is equal only to another QuadKey whose four parts match pairwise under
            // Equality.areEqual. This matches hashCode, which walks the same four fields.
            return Equality.areEqual(this.first, quadKey.first) && Equality.areEqual(this.second, quadKey.second) && Equality.areEqual(this.third, quadKey.third) && Equality.areEqual(this.fourth, quadKey.fourth);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        KeyPart first;
        int hashCode;
        if ((first = this.first) != null) {
            hashCode = first.hashCode();
        }
        else {
            hashCode = 0;
        }
        // The hash is ((h1*31 + h2)*31 + h3)*31 + h4, with null parts counting as 0. For example,
        // part hashes 1, 2, 3 and 4 give 31810, and int overflow simply wraps.
        final int n = hashCode * 31;
        final KeyPart second = this.second;
        int hashCode2;
        if (second != null) {
            hashCode2 = second.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final int n2 = (n + hashCode2) * 31;
        final KeyPart third = this.third;
        int hashCode3;
        if (third != null) {
            hashCode3 = third.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final int n3 = (n2 + hashCode3) * 31;
        final KeyPart fourth = this.fourth;
        int hashCode4;
        if (fourth != null) {
            hashCode4 = fourth.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        return n3 + hashCode4;
    }
}
