/*
 * Composable body that, when the composer says the group must run, provides the stored scope as a
 * composition local and renders a remembered ScopedContent built from the timestamp, flag, content
 * and callback; otherwise it skips the group.
 */
package unnamed;

public final class ComposeLambda2 implements SuspendFunction2 {
    public final ContentScope scope;
    public final long timestamp;
    public final boolean flag;
    public final ContentModel content;
    public final ContentCallback callback;

    public ComposeLambda2(final ContentScope scope, final long timestamp, final boolean flag, final ContentModel content, final ContentCallback callback) {
        this.scope = scope;
        this.timestamp = timestamp;
        this.flag = flag;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final UiComposer composer = (UiComposer)o;
        final int n = (int)o2;
        // When shouldExecute returns false, skipToGroupEnd passes over the whole group, so nothing
        // inside is recomposed on that run.
        if (composer.shouldExecute(n & 0x1, (n & 0x3) != 0x2)) {
            CompositionProvider.provide(CompositionLocals.LocalScope.provides(this.scope), ComposableLambdas.rememberLambda(1260045569, new ScopedContent(this.timestamp, this.flag, this.content, this.callback), composer), composer, 56);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
