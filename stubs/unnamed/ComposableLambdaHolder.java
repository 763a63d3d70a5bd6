package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's ComposableLambdaImpl (composableLambdaInstance(key, tracked, block)):
 * runs its block with the composer and the change flags.
 */
public final class ComposableLambdaHolder implements Function2<Object, Object, Object> {

    private final Object lambda;

    public ComposableLambdaHolder(int key, Object lambda, boolean tracked) {
        this.lambda = lambda;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object composer, Object changed) {
        // No restart group is started, unlike Compose.
        return ((Function2<Object, Object, Object>) lambda).invoke(composer, changed);
    }
}
