package unnamed;

import android.app.Activity;

/**
 * Stand-in for androidx.core.splashscreen's SplashScreen Impl31: from API 31 the platform shows the
 * splash itself; holding the first frame works as before API 31.
 */
public final class Api31SplashScreenHelper extends SplashScreenHelper {

    public Api31SplashScreenHelper(Activity activity) {
        super(activity);
    }
}
