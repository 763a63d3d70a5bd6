package unnamed;

import android.os.Bundle;

/**
 * Stand-in for AppCompatActivity's saved-state provider ("androidx:appcompat"). Without an
 * AppCompat delegate there is no state of its own to save.
 */
public final class CompatStateSaver implements CompatActivity.SavedStateProvider {

    public CompatStateSaver(CompatActivity activity) {
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
