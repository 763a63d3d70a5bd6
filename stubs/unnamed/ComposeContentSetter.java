package unnamed;

/**
 * Stand-in for androidx.activity.compose's ComponentActivity.setContent: the activity keeps the
 * content and runs it once on a StubComposer; nothing is drawn.
 */
public final class ComposeContentSetter {

    public static void setContent(CompatActivity activity, ComposableLambdaHolder content) {
        activity.content = content;
        activity.recompose();
    }
}
