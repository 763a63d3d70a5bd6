package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for androidx.core.splashscreen's SplashScreen (its Impl before API 31): the activity's
 * first frame is held back while the keep-on-screen condition says so.
 */
public class SplashScreenHelper {

    private final Activity activity;

    public SplashScreenHelper(Activity activity) {
        this.activity = activity;
    }

    /** The real one switches to the post-splash theme; the app's manifest theme is already that. */
    public void install() {
    }

    public void setKeepOnScreenCondition(KeepOnScreenCondition condition) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /** Stand-in for SplashScreen.KeepOnScreenCondition. */
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }
}
