package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for Compose's composer: a content run gets one, and what the content shows (texts,
 * fields, buttons) is recorded into its elements instead of drawn; a test reads them and presses a
 * button by its label. It runs every body (nothing is skipped or remembered) and keeps no slots.
 * The screen bodies take it as UiComposer (ScreenContentLambda) or SlotComposer.
 */
public final class StubComposer extends SlotComposer implements ComposerHandle {

    /** The activity, for the content's string resources. */
    public final Context context;

    public final List<Element> elements = new ArrayList<>();

    public StubComposer(Context context) {
        this.context = context;
    }

    /** One thing a body asked to show: a text, a field (with its editor) or a button (with its action). */
    public static final class Element {
        public final String kind;
        public final String label;
        public final boolean enabled;
        public final Object value;

        public Element(String kind, String label, boolean enabled, Object value) {
            this.kind = kind;
            this.label = label;
            this.enabled = enabled;
            this.value = value;
        }

        @Override
        public String toString() {
            return kind + "(" + label + (enabled ? "" : ", disabled") + ")";
        }
    }

    public void text(String label) {
        elements.add(new Element("text", label, true, null));
    }

    public void field(String label, TextEditor editor) {
        elements.add(new Element("field", label, true, editor));
    }

    public void button(String label, boolean enabled, Function0<?> onClick) {
        elements.add(new Element("button", label, enabled, onClick));
    }

    /** Presses the enabled button labelled so, as a user's tap would. */
    public void press(String label) {
        for (Element element : elements) {
            if (element.kind.equals("button") && element.label.equals(label) && element.enabled) {
                ((Function0<?>) element.value).invoke();
                return;
            }
        }
        throw new IllegalStateException("No enabled button " + label + " in " + elements);
    }

    /**
     * Keeps no group, unlike Compose's composer, which records one in its slot table.
     */
    @Override
    public void startReplaceableGroup(int key) {
    }
}
