/*
 * Value class describing a shimmer effect from an animation spec, shader colors and color stops.
 * Blend mode, rotation and width are constants in equals, hashCode and toString, so only the three
 * fields decide equality.
 */
package unnamed;

import java.util.List;

// rotation (15) and shimmer width (400) are fixed values
public final class ShimmerTheme {
    public final ShimmerAnimation animationSpec;
    public final List shaderColors;
    public final List shaderColorStops;

    public ShimmerTheme(ShimmerAnimation animationSpec, List shaderColors, List shaderColorStops) {
        this.animationSpec = animationSpec;
        this.shaderColors = shaderColors;
        this.shaderColorStops = shaderColorStops;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShimmerTheme) {
                ShimmerTheme other = (ShimmerTheme) obj;
                // The constant comparisons always hold, so two themes are equal exactly when their
                // spec, colors and stops are equal.
                if (animationSpec.equals(other.animationSpec) && Float.compare(15.0F, 15.0F) == 0
                        && shaderColors.equals(other.shaderColors) && shaderColorStops.equals(other.shaderColorStops)
                        && DpUnits.equal(400.0F, 400.0F)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are chained with factor 31 in declaration order, mixing in the constants 6, 15
        // and 400 so the hash stays consistent with equals.
        int rotationHash = HashHelpers.combineFloat(15.0F, HashHelpers.combineInt(6, animationSpec.hashCode() * 31, 31), 31);
        int colorsHash = (shaderColors.hashCode() + rotationHash) * 31;
        int stopsHash = (shaderColorStops.hashCode() + colorsHash) * 31;
        return Float.hashCode(400.0F) + stopsHash;
    }

    @Override
    public final String toString() {
        // The blend mode is printed through BlendModes.describe(6) and the width through
        // DpUnits.format.
        return "ShimmerTheme(animationSpec=" + animationSpec + ", blendMode=" + BlendModes.describe(6)
                + ", rotation=15.0, shaderColors=" + shaderColors + ", shaderColorStops=" + shaderColorStops
                + ", shimmerWidth=" + DpUnits.format(400.0F) + ")";
    }
}
