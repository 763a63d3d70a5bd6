package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** Stand-in for the hidden view edge-to-edge adds to the decor view: reruns the bar styling when the configuration changes. */
public final class ConfigurationWatcherView extends View {

    private final Runnable update;

    public ConfigurationWatcherView(Runnable update, Context context) {
        super(context);
        this.update = update;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        update.run();
    }
}
