package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for AndroidX's activity base (AppCompatActivity over ComponentActivity) on the platform
 * Activity: its saved-state registry, its context-available listeners and the host of the Compose
 * content set by ComposeContentSetter.setContent.
 */
public class CompatActivity extends Activity {

    public final SavedStateController savedStateController = new SavedStateController();

    private final List<ContextListener> contextListeners = new ArrayList<>();

    /** The root content given to setContent. */
    public Function2<Object, Object, Object> content;

    /** The composer of the content's last run: what the content recorded. */
    public StubComposer composer;

    public final void addContextListener(ContextListener listener) {
        // ComponentActivity calls a listener added after onCreate at once; this stub never calls
        // it.
        contextListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As ComponentActivity does: the listeners hear of the context before the platform's onCreate.
        for (ContextListener listener : contextListeners) {
            listener.onContextAvailable(this);
        }
        // The registry restores nothing here, unlike ComponentActivity.
        super.onCreate(savedInstanceState);
    }

    /** Runs the content once on a new composer and keeps that composer. */
    public void recompose() {
        StubComposer next = new StubComposer(this);
        content.invoke(next, 0);
        composer = next;
    }

    /** Stand-in for SavedStateRegistryController: holds the activity's registry. */
    public static final class SavedStateController {
        public final SavedStateRegistry registry = new SavedStateRegistry();
    }

    /** Stand-in for SavedStateRegistry: one provider per key. */
    public static final class SavedStateRegistry {
        private final Map<String, SavedStateProvider> providers = new HashMap<>();

        public void registerProvider(String key, SavedStateProvider provider) {
            if (providers.putIfAbsent(key, provider) != null) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
        }
    }

    /** Stand-in for SavedStateRegistry.SavedStateProvider. */
    public interface SavedStateProvider {
        Bundle saveState();
    }

    /** Stand-in for OnContextAvailableListener. */
    public interface ContextListener {
        void onContextAvailable(Context context);
    }
}
