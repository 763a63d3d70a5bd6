/*
 * Carries eight settings for a fo3 node. a() creates a fo3 with them copied into fields E through
 * L, and b() pushes them into an existing fo3 through b1. equals and hashCode cover all eight
 * fields, so two elements with the same settings compare equal.
 */
package unnamed;

final class NodeElement extends xh2
{
    public final so3 config;
    public final qw2 alignment;
    public final boolean clip;
    public final t81 shape;
    public final ck2 colorSpec;
    public final hy border;
    public final boolean enabled;
    public final pa clickHandler;

    public NodeElement(pa clickHandler, hy border, t81 shape, ck2 colorSpec, qw2 alignment, so3 config, boolean clip, boolean enabled) {
        this.config = config;
        this.alignment = alignment;
        this.clip = clip;
        this.shape = shape;
        this.colorSpec = colorSpec;
        this.border = border;
        this.enabled = enabled;
        this.clickHandler = clickHandler;
    }

    @Override
    public final sh2 a() {
        fo3 fo = new fo3();
        fo.E = this.config;
        fo.F = this.alignment;
        fo.G = this.clip;
        fo.H = this.shape;
        fo.I = this.colorSpec;
        fo.J = this.border;
        fo.K = this.enabled;
        fo.L = this.clickHandler;
        return fo;
    }

    @Override
    public final void b(sh2 node) {
        // b1 takes the values as clickHandler, border, shape, colorSpec, alignment, config,
        // enabled, clip, with enabled before clip, unlike the constructor.
        fo3 fo = (fo3) node;
        ck2 colorSpec = this.colorSpec;
        hy border = this.border;
        t81 shape = this.shape;
        qw2 alignment = this.alignment;
        so3 config = this.config;
        boolean enabled = this.enabled;
        pa clickHandler = this.clickHandler;
        boolean clip = this.clip;
        fo.b1(clickHandler, border, shape, colorSpec, alignment, config, enabled, clip);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        // The classes must match exactly; instanceof is not used.
        if (!NodeElement.class.equals(other.getClass())) return false;
        NodeElement other2 = (NodeElement) other;
        if (!xu1.m(this.config, other2.config)) return false;
        // alignment is compared by reference, while config, shape, colorSpec, border and
        // clickHandler go through xu1.m.
        if (this.alignment != other2.alignment) return false;
        if (this.clip != other2.clip) return false;
        if (!xu1.m(this.shape, other2.shape)) return false;
        if (!xu1.m(this.colorSpec, other2.colorSpec)) return false;
        if (!xu1.m(this.border, other2.border)) return false;
        if (this.enabled != other2.enabled) return false;
        if (!xu1.m(this.clickHandler, other2.clickHandler)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31. shape, colorSpec,
        // border and clickHandler add 0 when null. A constant false is folded in through lk2.j
        // right after clip.
        int prime = 31;

        int result = this.config.hashCode() * prime;

        result = lk2.j(lk2.j((this.alignment.hashCode() + result) * prime, prime, this.clip), prime, false);

        int shapeHash = this.shape != null ? this.shape.hashCode() : 0;
        result = (result + shapeHash) * prime;

        int colorSpecHash = this.colorSpec != null ? this.colorSpec.hashCode() : 0;
        result = (result + colorSpecHash) * prime;

        int borderHash = this.border != null ? this.border.hashCode() : 0;
        result = lk2.j((result + borderHash) * prime, prime, this.enabled);

        int clickHandlerHash = this.clickHandler != null ? this.clickHandler.hashCode() : 0;
        return result + clickHandlerHash;
    }
}
