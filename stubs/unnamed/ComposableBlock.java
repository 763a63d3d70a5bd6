package unnamed;

/**
 * Stand-in for Compose's ComposableLambdaImpl (composableLambdaInstance(key, tracked, block)) as the
 * lazy list items take it: keeps the item's composable block.
 */
public final class ComposableBlock {

    public final Object block;

    public ComposableBlock(int key, Object block, boolean tracked) {
        this.block = block;
    }
}
