package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import se.talrimex.refill.android.presentation.MainActivity;

/**
 * The root content (kind 1, the only kind the tree uses), run by setContent on a composer. It
 * reads the activity's view model; the navigation host and the screens it shows come with the
 * screen issues, so for now it shows nothing.
 */
public final class MainContentLambda implements Function2<Object, Object, Object> {

    private final MainActivity activity;

    public MainContentLambda(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        activity.lazyDelegate.getValue();
        return Unit.INSTANCE;
    }
}
