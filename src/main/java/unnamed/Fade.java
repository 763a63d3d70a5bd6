/*
 * Immutable value holding a fade target alpha and its animation spec, with value-based equality,
 * hashing and text form.
 */
package unnamed;

public final class Fade {

    public final float alpha;
    public final AnimationSpecInfo animationSpec;

    public Fade(final float alpha, final AnimationSpecInfo animationSpec) {
        this.alpha = alpha;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Fade)) {
            return false;
        } else {
            final Fade sn = (Fade) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // matches Float.hashCode below.
            if (Float.compare(alpha, sn.alpha) != 0) {
                return false;
            }
            if (!Intrinsics.areEqual(animationSpec, sn.animationSpec)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the field hashes as alpha × 31 plus the spec's hash, so objects that compare
        // equal hash alike.
        return Float.hashCode(alpha) * 31
                + animationSpec.hashCode();
    }

    @Override
    public final String toString() {
        return "Fade(alpha=" + alpha + ", animationSpec=" + animationSpec + ")";
    }
}
