package unnamed;

import android.view.KeyEvent;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Stand-in for kotlinx.coroutines' launch (and Compose helpers the same lost name serves): hands on
 * to the real BuildersKt.launch and the key event's action.
 */
public final class CoroutineBuilders {

    /** launch(context, block) with the compiled default mask; a null context is the empty one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    /** Compose's Modifier.verticalScroll(state) (the same lost name serves it): the modifier as given. */
    public static UiModifier scrollable(UiModifier modifier, Object scrollState) {
        return modifier;
    }

    /** Compose's rememberScrollState(): a shell. */
    public static Object rememberScroll(SlotComposer composer) {
        // A new object on every call; Compose remembers one state across recompositions.
        return new Object();
    }

    /** Compose's SubcomposeLayout: a shell (nothing is measured). */
    public static void subcompose(SubcomposeState state, UiModifier modifier, Function2 measure, SlotComposer composer, int changed) {
    }

    /** Compose's loading of a font resource: the platform's typeface of the resource. */
    public static android.graphics.Typeface loadTypeface(Object font, android.content.Context context) {
        // Always Typeface.DEFAULT, unlike Compose, which loads the given font.
        return android.graphics.Typeface.DEFAULT;
    }

    /** Compose's KeyEvent.type: 2 for a key going down, 1 for up, 0 otherwise. */
    public static int keyEventType(KeyEvent event) {
        int action = event.getAction();
        return action == KeyEvent.ACTION_DOWN ? 2 : action == KeyEvent.ACTION_UP ? 1 : 0;
    }
}
