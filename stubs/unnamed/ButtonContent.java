package unnamed;

/** Stand-in for the profile form's button content (ComposeLambdaImpl case 2) under a lost name; the stand-in button draws no content. */
public final class ButtonContent {
    public static final Object actionContent = null;
}
