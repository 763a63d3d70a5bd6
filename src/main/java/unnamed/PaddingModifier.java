/*
 * Layout modifier element carrying start, top, end and bottom padding. create builds a PaddingNode
 * and update copies the same four values onto an existing node, both with rtlAware set to true.
 * The constructor rejects negative padding, and equality compares the four values through
 * DpUnits.equal.
 */
package unnamed;

final class PaddingModifier extends ModifierElementBase {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingModifier(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // NaN counts as allowed here
        if (((!(start >= 0.0f) && !Float.isNaN(start) ? 0 : 1) & (!(top >= 0.0f) && !Float.isNaN(top) ? 0 : 1)
                & (!(end >= 0.0f) && !Float.isNaN(end) ? 0 : 1) & (!(bottom >= 0.0f) && !Float.isNaN(bottom) ? 0 : 1)) == 0) {
            // Each side yields 1 when it is at least zero or NaN, and the ANDed flags drop to 0 if
            // any side fails; e.g. top = -1 gives 0 and triggers this failure.
            Checks.fail("Padding must be non-negative");
        }
    }

    @Override
    public final ModifierNode create() {
        PaddingNode node = new PaddingNode();
        node.start = start;
        node.top = top;
        node.end = end;
        node.bottom = bottom;
        node.rtlAware = true;
        return node;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        // update must set every field that create sets, otherwise a reused node keeps stale
        // values.
        PaddingNode node = (PaddingNode) modifierNode;
        node.start = start;
        node.top = top;
        node.end = end;
        node.bottom = bottom;
        node.rtlAware = true;
    }

    @Override
    public final boolean equals(Object obj) {
        PaddingModifier paddingModifier = obj instanceof PaddingModifier ? (PaddingModifier) obj : null;
        return paddingModifier != null && DpUnits.equal(this.start, paddingModifier.start)
                && DpUnits.equal(this.top, paddingModifier.top) && DpUnits.equal(this.end, paddingModifier.end)
                && DpUnits.equal(this.bottom, paddingModifier.bottom);
    }

    @Override
    public final int hashCode() {
        // Folds start, top, end and bottom in order with factor 31, then adds
        // Boolean.hashCode(true) for the rtlAware flag, which is always true here.
        return Boolean.hashCode(true) + HashHelpers.combineFloat(this.bottom, HashHelpers.combineFloat(this.end,
                HashHelpers.combineFloat(this.top, Float.hashCode(this.start) * 31, 31), 31), 31);
    }
}
