package unnamed;

/** Stand-in for Compose's Color.toArgb under a lost name (ModuleFactory kind 15): the packed colour's ARGB. */
public final class ValueConversions {
    /**
     * Non-sRGB colours skip Compose's conversion.
     */
    public static int toArgb(long value) {
        // An sRGB colour keeps its ARGB in the high 32 bits.
        return (int) (value >>> 32);
    }
}
