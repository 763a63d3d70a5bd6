package unnamed;

import se.talrimex.refill.android.presentation.MainActivity;

/** Keeps the splash screen (kind 9, the only kind used) while the activity's view model is not ready. */
public final class SplashCondition implements SplashScreenHelper.KeepOnScreenCondition {

    private final MainActivity activity;

    public SplashCondition(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        // Reading the lazy delegate creates the view model on the first check if it does not exist
        // yet. The splash stays while isReady() is false.
        return !((MainViewModel) activity.lazyDelegate.getValue()).isReady();
    }
}
