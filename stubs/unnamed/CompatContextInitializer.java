package unnamed;

import android.content.Context;

/**
 * Stand-in for AppCompatActivity's context-available listener, which sets up the AppCompat
 * delegate. Without a delegate there is nothing to set up.
 */
public final class CompatContextInitializer implements CompatActivity.ContextListener {

    public CompatContextInitializer(CompatActivity activity) {
    }

    @Override
    public void onContextAvailable(Context context) {
    }
}
