package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import se.talrimex.refill.android.presentation.MainActivity;

/**
 * The root content (kind 1, the only kind used), run by setContent on a composer. It reads
 * the activity's view model (which picks the first destination) and runs the navigation host.
 */
public final class MainContentLambda implements Function2<Object, Object, Object> {

    private final MainActivity activity;

    private final NavHost host;

    public MainContentLambda(MainActivity activity, int kind) {
        this.activity = activity;
        // Made once per lambda, so the host's view models and watchers survive recompositions.
        this.host = new NavHost(activity);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Getting the lazy view model first lets MainViewModel pick the first destination before
        // the host reads the back stack.
        activity.lazyDelegate.getValue();
        host.compose((StubComposer) composer);
        return Unit.INSTANCE;
    }
}
