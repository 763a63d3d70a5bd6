/*
 * Sets a graphics layer's vertical scale from how far a drag offset sits below its largest anchor.
 * Mode 0 stretches, and other modes apply the inverse factor. Both use the float in the low 32
 * bits of layer.size as the base length and the same transform origin.
 */
package unnamed;

public final class ProgressScaleFunction implements SuspendAction {
    public final int mode;
    public final CoroutineSource state;

    public ProgressScaleFunction(CoroutineSource state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object transform(Object input) {
        int mode = this.mode;
        UnitResult unit = UnitResult.INSTANCE;
        // Scale 1 is used whenever the offset is at or beyond the largest anchor, since there is
        // then no overshoot.
        float noScale = 1.0F;
        CoroutineSource state = this.state;
        GraphicsLayerModel layer = (GraphicsLayerModel) input;
        switch (mode) {
            case 0:
                {
                    DragAnchorState dragState = state.dragState;
                    float offset = dragState.offset.floatValue();
                    float maxAnchor = dragState.anchors().maxAnchor();
                    float overshoot;
                    if (offset < maxAnchor) {
                        overshoot = maxAnchor - offset;
                    } else {
                        overshoot = 0.0F;
                    }
                    // The scale is (base + overshoot) / base, so a base of 200 with an overshoot
                    // of 50 gives 1.25.
                    layer.setScaleY(overshoot > 0.0F
                            ? (Float.intBitsToFloat((int) (layer.size & 0xffffffffL)) + overshoot)
                            / Float.intBitsToFloat((int) (layer.size & 0xffffffffL)) : noScale);
                    // 0.5 and 0.0 are packed into one value and set as the transform origin for
                    // the Y scale.
                    layer.setTransformOrigin(ComposeUiHelpers.packFloats(0.5F, 0.0F));
                    return unit;
                }
            default:
                {
                    DragAnchorState dragState = state.dragState;
                    float offset = dragState.offset.floatValue();
                    float maxAnchor = dragState.anchors().maxAnchor();
                    float overshoot;
                    if (offset < maxAnchor) {
                        overshoot = maxAnchor - offset;
                    } else {
                        overshoot = 0.0F;
                    }
                    // This is the reciprocal of the mode 0 factor, so base 200 and overshoot 50
                    // give 1 / 1.25 = 0.8.
                    layer.setScaleY(overshoot > 0.0F
                            ? 1.0F / ((Float.intBitsToFloat((int) (layer.size & 0xffffffffL)) + overshoot)
                            / Float.intBitsToFloat((int) (0xffffffffL & layer.size))) : noScale);
                    layer.setTransformOrigin(ComposeUiHelpers.packFloats(0.5F, 0.0F));
                    return unit;
                }
        }
    }
}
