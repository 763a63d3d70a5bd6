/*
 * Captures the twelve arguments of a call to hf5.a together with an int of flags, so that g can
 * repeat that call later with a gc0 composer.
 */
package unnamed;

public final class ContentLambda implements bg1 {
    public final vi modifier;
    public final boolean enabled;
    public final rr1 colors;
    public final ge4 shape;
    public final hz1 style;
    public final ez1 elevation;
    public final ck2 elevationPadding;
    public final my onClick;
    public final da4 textAlign;
    public final int maxLines;
    public final char mask;
    public final do3 contentPadding;
    /**
     * Forwarded to hf5.a after its lowest bit is set and the result passes through vp2.C.
     */
    public final int changedFlags;

    public ContentLambda(vi modifier, boolean enabled, rr1 colors, ge4 shape, hz1 style, ez1 elevation, ck2 elevationPadding, my onClick, da4 textAlign, int maxLines, char mask, do3 contentPadding, int changedFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.shape = shape;
        this.style = style;
        this.elevation = elevation;
        this.elevationPadding = elevationPadding;
        this.onClick = onClick;
        this.textAlign = textAlign;
        this.maxLines = maxLines;
        this.mask = mask;
        this.contentPadding = contentPadding;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object g(Object composer, Object changed) {
        // The composer must be a gc0, and changed must be an Integer, or the casts throw
        // ClassCastException.
        gc0 gc0Composer = (gc0) composer;
        ((Integer) changed).intValue();
        // The stored flags get their lowest bit set before vp2.C, so 6 becomes 7 and 7 stays 7.
        hf5.a(this.modifier, this.enabled, this.colors, this.shape, this.style, this.elevation, this.elevationPadding, this.onClick, this.textAlign, this.maxLines, this.mask, this.contentPadding, gc0Composer, vp2.C(this.changedFlags | 1));
        // Returns xm4.a whatever hf5.a did.
        return xm4.a;
    }
}
