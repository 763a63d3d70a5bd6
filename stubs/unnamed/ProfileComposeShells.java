package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shells of the Compose layout, node, lazy-layout and text-cursor internals that ComposeLambdaImpl's
// bodies name under lost names (the ones ComposeUi.kt does not already hold). The profile bodies
// (cases 2 and 3) run on them: a layout call hands back the modifier it was given, a node call does
// nothing, nothing is measured or drawn. The library bodies (cases 0, 1, 4, 5, 6, default) only
// need them to compile; nothing in the build runs those.

/** Compose's Modifier companion (the empty modifier). */
final class BaseModifier extends UiModifier {
    static final BaseModifier INSTANCE = new BaseModifier();
}

/** The empty-slot sentinel's class as these bodies name it; it also holds the alignments. */
class LayoutDefaults {
    static final HorizontalAlign START = new HorizontalAlign();
    static final BoxAlign TOP_START = new BoxAlign();
    static final BoxAlign CENTER_ALIGN = new BoxAlign();
}

final class SlotSentinels {
    static final LayoutDefaults EMPTY = new LayoutDefaults();
}

final class HorizontalAlign {
}

final class BoxAlign {
}

final class VerticalArrangement {
}

final class FixedArrangement {
}

final class SpacingAlignLambda extends AlignmentLambda {
    SpacingAlignLambda(int kind, byte unused) {
        super(kind, unused);
    }
}

final class InsetValues {
}

final class BoxPolicy {
}

final class BoxPolicies {
    static BoxPolicy forAlignment(BoxAlign alignment, boolean propagateMinConstraints) {
        return new BoxPolicy();
    }
}

final class ColumnPolicies {
    static ColumnPolicy columnPolicy(Object arrangement, HorizontalAlign alignment, SlotComposer composer, int changed) {
        return new ColumnPolicy();
    }
}

/** The composition's locals as a node takes them (LocalValues is the same thing). */
interface LocalMap {
}

final class NodeUpdates {
    /**
     * Does nothing, where Compose's Updater.set applies the value to the node.
     */
    static void set(SlotComposer composer, NodeSetter setter, Object value) {
    }

    static void setHash(SlotComposer composer, Object hash, NodeSetter setter) {
    }

    static void runCallback(SlotComposer composer, NodeCallback callback) {
    }
}

final class SharedHelpers {
    static void applyCompositeHash(int hash, SlotComposer composer, NodeSetter setter, SlotComposer same, NodeCallback callback) {
    }
}

/** A column's scope (ColumnScope). */
final class ColumnContext {
    static final ColumnContext INSTANCE = new ColumnContext();

    /**
     * Gives the modifier back as is, unlike Compose's ColumnScope.weight, which adds a weight to
     * it.
     */
    static UiModifier weighted(ColumnContext column, UiModifier modifier) {
        return modifier;
    }
}

/** A box's scope (BoxScope). */
final class BoxContext {
    static final BoxContext INSTANCE = new BoxContext();

    /**
     * Gives the modifier back as is, unlike Compose's BoxScope.align, which adds the alignment to
     * it.
     */
    UiModifier align(UiModifier modifier, BoxAlign alignment) {
        return modifier;
    }
}

/** Compose's composableLambda: the lambda itself. */
final class LambdaFactory {
    /**
     * Returns the lambda unwrapped, where Compose's composableLambda wraps it in a restartable
     * holder.
     */
    static Object restartable(int key, Object lambda, SlotComposer composer) {
        return lambda;
    }
}

/** remember { { onClick() } }: the click hands on to the callback. */
final class ClickLambda implements Function0 {
    private final Function0 callback;

    ClickLambda(int kind, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        return callback.invoke();
    }
}

/** A notice's content: its link runs the callback. */
final class NoticeContent {
    final Function0 callback;

    NoticeContent(int kind, Function0 callback) {
        this.callback = callback;
    }
}

/** A field's supporting text and whether the field is valid, as the form passes it (ComposeUtils' hp4 slot). */
final class LabeledValue extends hp4 {
    LabeledValue(String text, boolean valid) {
    }
}

/** KeyboardOptions as the form builds them (ComposeUtils' KeyboardOptions slot). */
final class EdgeSpec extends KeyboardOptions {
    EdgeSpec(int capitalization, int keyboardType, int imeAction, int mask) {
    }
}

// Library-only shells (cases 0, 1, 4, 5, 6 and default).

final class LabelDefaults {
}

final class PrefetchState {
}

final class LayoutMeasurePolicy {
}

final class ItemProviderLambda {
}

interface RestartableLambda extends Function3<Object, Object, Object, Object> {
}

final class SaveableHolder {
}

final class ProviderLambda {
    ProviderLambda(ItemProviderLambda provider, int kind) {
    }
}

final class ItemContentFactory {
    ItemContentFactory(SaveableHolder holder, ProviderLambda provider) {
    }
}

final class ReuseSlotPolicy {
    ReuseSlotPolicy(ItemContentFactory factory) {
    }
}

final class SubcomposeState {
    SubcomposeState(ReuseSlotPolicy policy) {
    }
}

class PrefetchScheduler {
}

final class ViewPrefetchScheduler extends PrefetchScheduler {
    ViewPrefetchScheduler(View view) {
    }
}

final class PrefetchSchedulers {
    static PrefetchScheduler forced;
}

final class AndroidLocals {
    static final CompositionKey localView = new CompositionKey(null);
}

final class PrefetchEffect {
    PrefetchEffect(PrefetchState state, ItemContentFactory factory, SubcomposeState subcompose, PrefetchScheduler scheduler, int kind) {
    }
}

final class LazyLayoutConstants {
    static int token;
}

final class PrefetchModifierElement extends UiModifier {
    PrefetchModifierElement(PrefetchState state) {
    }
}

final class MeasureLambda {
    MeasureLambda(int kind, ItemContentFactory factory, LayoutMeasurePolicy policy) {
    }
}

final class ArgumentChecks {
    static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}

final class GridScrollState {
}

final class GridModel {
}

final class CoroutineSource {
}

final class ListContentLambda {
    ListContentLambda(Object first, Object second, Object third, int kind) {
    }
}

final class Grids {
    static void verticalGrid(FixedColumns columns, Object modifier, GridScrollState state, Object padding, SpacedArrangement vertical,
                             SpacedArrangement horizontal, Object fling, boolean userScroll, Object other, Function1 content,
                             SlotComposer composer, int changed, int mask) {
    }
}

final class SolidFill {
    long color;
}

final class TextInputState {
    boolean hasFocus() {
        return false;
    }
}

final class TextValue {
    StyledText text;
    long selection;
}

final class OffsetMap {
}

final class UiLocals {
    static final CompositionKey cursorBlink = new CompositionKey(Boolean.FALSE);
    static final CompositionKey windowState = new CompositionKey(new WindowInfoState());
}

final class WindowInfoState {
    boolean isWindowFocused() {
        return false;
    }
}

final class CursorBlinkState {
    CursorBlinkState(boolean enabled) {
    }
}

final class TextSpan {
    TextSpan(long selection) {
    }

    static boolean isCollapsed(long selection) {
        return (int) (selection >> 32) == (int) selection;
    }
}

final class EffectBlock {
    EffectBlock(CursorBlinkState state, Object unused, int kind) {
    }
}

final class CursorDraw {
    CursorDraw(CursorBlinkState state, OffsetMap offsets, TextValue value, TextInputState input, SolidFill fill) {
    }
}
