/*
 * Holds the arguments of one Content call so it can be run again with a new composer. invoke
 * passes the captured text, scroll-position provider, selection colors and content supplier
 * through unchanged, ignores its second argument and returns the unit value.
 */
package unnamed;

public final class ComposeContentLambda2 implements SuspendFunction2 {
    public final ValueSupplier $content;
    public final ScrollPositionProvider $currentScrollPositionProvider;
    public final int $rippleAlpha$delegate;
    public final SelectionColors $selectionColors;
    public final String $value;
    public final int $statusText$delegate;

    public ComposeContentLambda2(String str, ScrollPositionProvider scrollPositionProvider, SelectionColors selectionColors, ValueSupplier content, int i, int i2) {
        this.$value = str;
        this.$currentScrollPositionProvider = scrollPositionProvider;
        this.$selectionColors = selectionColors;
        this.$content = content;
        this.$rippleAlpha$delegate = i;
        this.$statusText$delegate = i2;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object composer, Object changed) {
        String str = this.$value;
        // Bit 0 of the first captured int is set before it is merged into flags; the second int is
        // passed as it is.
        ContentComposables.Content(str, this.$currentScrollPositionProvider, this.$selectionColors, this.$content, (ComposeContext) composer, PhoneMapperKt.mergeFlags(this.$rippleAlpha$delegate | 1), this.$statusText$delegate);
        return UnitValue.INSTANCE;
    }
}
