package unnamed;

/**
 * Shell of a Compose material library's composable singletons as ModuleFactory's kinds 3, 4 and 10
 * call them (a placeholder content and the default style); they record nothing.
 */
public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    public void Content(Object modifier, float first, float second, Object shape, long color, ComposerHandle composer, int changed) {
    }

    public static DefaultStyle defaults(ComposerHandle composer) {
        return new DefaultStyle();
    }
}
