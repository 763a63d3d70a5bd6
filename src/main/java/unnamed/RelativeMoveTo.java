/*
 * A path node holding a relative move by dx and dy, with value equality over both offsets.
 */
package unnamed;

public final class RelativeMoveTo extends VectorPathNode {
    public final float dx;
    public final float dy;

    public RelativeMoveTo(float f, float f2) {
        super(3);
        this.dx = f;
        this.dy = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RelativeMoveTo)) {
                return false;
            }
            RelativeMoveTo relativeMoveTo = (RelativeMoveTo) obj;
            // Float.compare makes two NaN offsets equal and treats 0.0 and -0.0 as different,
            // which matches Float.hashCode so that equal nodes hash alike.
            if (Float.compare(dx, relativeMoveTo.dx) != 0) {
                return false;
            }
            if (Float.compare(dy, relativeMoveTo.dy) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the hash of dx, plus the hash of dy.
        return Float.hashCode(dy) + Float.hashCode(dx) * 31;
    }

    @Override
    public final String toString() {
        return StringConcat.appendAndClose(new StringBuilder("RelativeMoveTo(dx=").append(dx).append(", dy="), dy, ')');
    }
}
