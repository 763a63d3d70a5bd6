package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Compose's composer: a content run gets one, and what the content shows (texts,
 * fields, buttons) is recorded into its elements instead of drawn. The root content records
 * nothing yet; the screens add their elements.
 */
public final class StubComposer {

    /** The activity, for the content's string resources. */
    public final Context context;

    public final List<Object> elements = new ArrayList<>();

    public StubComposer(Context context) {
        this.context = context;
    }
}
