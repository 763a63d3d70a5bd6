/*
 * Holds a fixed set of layout, text, style, modifier and callback values and, when invoked with a
 * composer and a change mask, either skips its group or passes all of those values on. invoke
 * casts the first argument to SlotComposer and the second to an Integer mask, and decides from the
 * mask whether to run. When it runs, it builds a new ContentBody from every stored value except
 * scope, wraps it in a restartable lambda and hands that lambda to scope with the constant flags
 * 6.
 */
package unnamed;

public final class ComposeContentLambda implements SuspendFunction2 {
    /**
     * Receives the wrapped body in invoke; it is the only stored value that is not copied into
     * ContentBody.
     */
    public final RestartableLambda scope;
    public final TextInputState density;
    public final DirectionSpec layoutDirection;
    public final int flags;
    public final int mask;
    public final ShapeSpec shape;
    public final TextValue color;
    public final TypographySpec typography;
    public final UiModifier modifierA;
    public final UiModifier modifierB;
    public final UiModifier modifierC;
    public final UiModifier modifierD;
    public final ContentStateHolder contentState;
    public final ThemeSpec theme;
    public final boolean enabled;
    public final SuspendAction content;
    public final OffsetMap insets;
    public final CallbackSet callbacks;

    public ComposeContentLambda(RestartableLambda scope, TextInputState density, DirectionSpec layoutDirection, int flags, int mask, ShapeSpec shape, TextValue color, TypographySpec typography, UiModifier modifierA, UiModifier modifierB, UiModifier modifierC, UiModifier modifierD, ContentStateHolder contentState, ThemeSpec theme, boolean enabled, SuspendAction content, OffsetMap insets, CallbackSet callbacks) {
        this.scope = scope;
        this.density = density;
        this.layoutDirection = layoutDirection;
        this.flags = flags;
        this.mask = mask;
        this.shape = shape;
        this.color = color;
        this.typography = typography;
        this.modifierA = modifierA;
        this.modifierB = modifierB;
        this.modifierC = modifierC;
        this.modifierD = modifierD;
        this.contentState = contentState;
        this.theme = theme;
        this.enabled = enabled;
        this.content = content;
        this.insets = insets;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean shouldCompose;
        SlotComposer composer = (SlotComposer) composerArg;
        int intValue = (Integer) changedArg;
        // shouldCompose is false only when the two low bits of the mask are exactly 2; for
        // example, 2 and 6 give false, while 0, 1, 3 and 7 give true.
        if ((intValue & 3) != 2) {
            shouldCompose = true;
        } else {
            shouldCompose = false;
        }
        // Bit 0 of the mask and the decision above go to shouldRun; when it returns false,
        // skipGroup is called and no ContentBody is built.
        if (composer.shouldRun(intValue & 1, shouldCompose)) {
            int changedFlags = 6;
            RestartableLambda scope = this.scope;
            int flags = this.flags;
            int mask = this.mask;
            // A fresh ContentBody is built on every run, taking the fields in constructor order
            // with scope left out, and is keyed by the fixed restartable id.
            scope.invoke(LambdaFactory.restartable(-44346382, new ContentBody(this.density, this.layoutDirection, flags, mask, this.shape, this.color, this.typography, this.modifierA, this.modifierB, this.modifierC, this.modifierD, this.contentState, this.theme, this.enabled, this.content, this.insets, this.callbacks), composer), composer, Integer.valueOf(changedFlags));
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
