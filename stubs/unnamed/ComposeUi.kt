package unnamed

// Stand-ins for the Compose UI, foundation and runtime pieces the app's screen bodies
// (ScreenContentLambda) call under lost names: layout policies, arrangements and alignments,
// modifiers, node setters, lazy lists and grids, text, icons and images, string resources and
// composition locals. Plain shells: nothing is measured or drawn. What a user could see or press
// is recorded on the composer (StubComposer): texts, and the pull-to-refresh a modifier carries.

/** Compose's Modifier; then() chains two. */
open class UiModifier {
    /**
     * Unlike Compose, which returns this when other is the empty Modifier, this always wraps both,
     * EmptyModifier included.
     */
    fun then(other: UiModifier): UiModifier = CombinedModifier(this, other)
}

class CombinedModifier(@JvmField val outer: UiModifier, @JvmField val inner: UiModifier) : UiModifier()

object EmptyModifier : UiModifier()

class FillModifier : UiModifier()

class AlignElement(@JvmField val alignment: HorizontalAlignment) : UiModifier()

/** Modifier.pullRefresh(state, onRefresh): the refresh a pull on the content starts. */
class RefreshModifier(@JvmField val base: UiModifier, @JvmField val refreshing: Boolean, @JvmField val onRefresh: () -> Any?) : UiModifier()

class HorizontalAlignment

class TopArrangement

class CenteredArrangement

open class AlignmentLambda(kind: Int, unused: Byte)

class SpacedArrangement(@JvmField val space: Float, rtlAware: Boolean, alignment: AlignmentLambda)

class ColumnPolicy

class RowPolicy

class LayoutPolicy

class LocalValues : LocalMap {
    companion object {
        @JvmField val NONE = LocalValues()
    }
}

/** The empty-slot sentinel's type, as PhoneLambda names it. */
interface EmptyMarker

/** The empty-slot sentinel's class; UiDefaults also holds the alignments. */
open class UiDefaults : EmptyMarker {
    companion object {
        @JvmField val start = HorizontalAlignment()
        @JvmField val centerHorizontally = HorizontalAlignment()
        @JvmField val center: Any = Any()
        @JvmField val topStart: Any = Any()
        @JvmField val centerVertically: Any = Any()
    }
}

object ComposerConstants {
    /** What rememberedValue gives for a slot never written. */
    @JvmField val empty = UiDefaults()

    /** The same sentinel under PhoneLambda's name. */
    @JvmField val EMPTY: EmptyMarker = empty
}

/** A CompositionLocal: consume gives its default (no provider is ever installed). */
class CompositionKey(@JvmField val defaultValue: Any?)

class NodeConstructor

class NodeSetter

class NodeInitializer

object NodeSetters {
    @JvmField val constructor = NodeConstructor()
    @JvmField val measurePolicySetter = NodeSetter()
    @JvmField val localsSetter = NodeSetter()
    @JvmField val keyHashSetter = NodeSetter()
    @JvmField val modifierSetter = NodeSetter()
    @JvmField val initializer = NodeInitializer()

    // The same setters under the names ComposeLambdaImpl reads.
    @JvmField val setPolicy = measurePolicySetter
    @JvmField val setLocals = localsSetter
    @JvmField val setKeyHash = keyHashSetter
    @JvmField val setModifier = modifierSetter
    @JvmField val onAttach = NodeCallback()
}

object UiNodeFactory {
    @JvmField val companion = Any()
}

object NodeUpdater {
    @JvmStatic fun set(composer: UiComposer, setter: NodeSetter, value: Any?) {}

    @JvmStatic fun setKeyHash(composer: UiComposer, hash: Any?, setter: NodeSetter) {}

    @JvmStatic fun init(composer: UiComposer, initializer: NodeInitializer) {}
}

object ComposeHelpers {
    @JvmStatic fun updateKeyHash(hash: Int, composer: UiComposer, setter: NodeSetter, same: UiComposer, initializer: NodeInitializer) {}

    /** A string resource read inside its own replace group. */
    @JvmStatic fun stringInGroup(composer: UiComposer, groupKey: Int, resId: Int, same: UiComposer, unused: Boolean): String =
        UiResources.stringResource(resId, composer)
}

object ColumnPolicyFactory {
    @JvmStatic fun create(arrangement: Any?, alignment: HorizontalAlignment, composer: UiComposer, changed: Int) = ColumnPolicy()
}

object RowPolicyFactory {
    @JvmStatic fun create(arrangement: Any?, alignment: Any?, composer: UiComposer, changed: Int) = RowPolicy()
}

object BoxPolicyFactory {
    @JvmStatic fun create(alignment: Any?, propagateMinConstraints: Boolean) = LayoutPolicy()
}

object LayoutKit {
    // ComposeLambdaImpl's padding, effect and labelled-content calls: the modifier as given; effects do not run.
    @JvmStatic fun padding(modifier: UiModifier, insets: Any?) = modifier

    @JvmStatic fun defaultInsets(kind: Int): Any = Any()

    @JvmStatic fun paddingEdges(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier

    @JvmStatic fun paddingAxes(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int) = modifier

    @JvmStatic fun disposableEffect(keys: Array<Any?>, effect: (Any?) -> Any?, composer: SlotComposer) {}

    @JvmStatic fun launchedEffect(key1: Any?, key2: Any?, block: (Any?, Any?) -> Any?, composer: SlotComposer) {}

    @JvmField val labeledContent: Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Unit> = { _, _, _, _, _, _, _ -> }

    @JvmField val top = TopArrangement()
    @JvmField val centerVertical = CenteredArrangement()
    @JvmField val center = CenteredArrangement()

    /** The pull-to-refresh indicator: shown (recorded as progress) while refreshing. */
    @JvmStatic fun refreshIndicator(state: RefreshState, refreshing: Boolean, composer: UiComposer, changed: Int) {
        if (refreshing) Recorded.add(composer, "progress", "refresh", true, null)
    }
}

/** Records what the modifier chain carries that a user can act on (a pull to refresh). */
object ModifierMaterializer {
    @JvmStatic fun materialize(composer: UiComposer, modifier: UiModifier): UiModifier {
        when (modifier) {
            is RefreshModifier -> {
                Recorded.add(composer, "pullRefresh", "", !modifier.refreshing, modifier.onRefresh)
                materialize(composer, modifier.base)
            }
            is CombinedModifier -> {
                materialize(composer, modifier.outer)
                materialize(composer, modifier.inner)
            }
            else -> {}
        }
        return modifier
    }
}

object SizeModifiers {
    @JvmField val fillWidth = FillModifier()
    @JvmField val fillSize = FillModifier()

    /**
     * Unlike Compose, which chains a size element, the modifier comes back unchanged.
     */
    @JvmStatic fun size(modifier: UiModifier, size: Float) = modifier

    @JvmStatic fun height(modifier: UiModifier, height: Float) = modifier
}

object PaddingModifiers {
    @JvmStatic fun paddingEach(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier

    @JvmStatic fun paddingAll(modifier: UiModifier, all: Float) = modifier

    @JvmStatic fun paddingSymmetric(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int) = modifier

    @JvmStatic fun background(modifier: UiModifier, color: Long, shape: Any?) = modifier
}

object ClipModifiers {
    @JvmStatic fun clip(modifier: UiModifier, shape: Any?) = modifier
}

object Shapes {
    @JvmField val circle = Any()
}

object RowWeights {
    @JvmStatic fun equal(): UiModifier = FillModifier()
}

/** A column's scope (ColumnScope). */
class ContentScope {
    companion object {
        @JvmStatic fun weighted(scope: ContentScope, modifier: UiModifier) = modifier
    }
}

/** A lazy list item's scope (LazyItemScope). */
class ItemScope

/** The padding a scaffold hands its content (PaddingValues). */
class InsetsPadding(private val top: Float, private val bottom: Float) {
    fun topPadding() = top

    fun bottomPadding() = bottom
}

class ScrollConnectionHolder(@JvmField val connection: Any?)

object ScrollModifiers {
    @JvmStatic fun nestedScroll(modifier: UiModifier, connection: Any?) = modifier
}

/**
 * Compose's GridCells.Fixed requires a count above zero; this stub takes any count, zero and
 * negative included.
 */
class FixedColumns(@JvmField val count: Int)

class PaddingSpec(start: Float, top: Float, end: Float, bottom: Float)

/** LazyColumn, verticalScroll: the list's content runs at once, with the composer as its scope. */
object ScrollKit {
    @JvmStatic fun lazyColumn(modifier: UiModifier, state: Any?, padding: Any?, arrangement: SpacedArrangement?, alignment: Any?, fling: Any?,
                              reverse: Boolean, other: Any?, content: (Any?) -> Any?, composer: UiComposer, changed: Int, mask: Int) {
        content.invoke(composer)
    }

    @JvmStatic fun rememberScrollState(composer: UiComposer): Any = Any()

    @JvmStatic fun verticalScroll(modifier: UiModifier, state: Any?) = modifier
}

/** LazyVerticalGrid: the grid's content runs at once, with the composer as its scope. */
object GridKit {
    @JvmStatic fun lazyGrid(columns: FixedColumns, modifier: UiModifier, state: Any?, padding: PaddingSpec, reverse: Any?, arrangement: SpacedArrangement,
                            horizontal: Any?, userScroll: Boolean, fling: Any?, content: (Any?) -> Any?, composer: UiComposer, changed: Int, mask: Int) {
        content.invoke(composer)
    }
}

class FontWeightSpec {
    companion object {
        @JvmField val bold = FontWeightSpec()
    }
}

class TextStyleSpec {
    companion object {
        /**
         * Unlike TextStyle.copy, which gives a new style with these values, the same style comes
         * back unchanged.
         */
        @JvmStatic fun copyOf(style: TextStyleSpec, color: Long, fontSize: Long, weight: Any?, fontStyle: Any?, letterSpacing: Long,
                              lineHeight: Long, align: Any?, other: Any?, mask: Int) = style
    }
}

object TextUnits {
    /**
     * Compose packs the number as float bits with an sp unit tag; here 16 gives the plain Long 16.
     */
    @JvmStatic fun sp(value: Int) = value.toLong()

    @JvmStatic fun em(value: Double) = value.toBits()
}

class AutoSizeRange(min: Long, max: Long, step: Long)

object TextComponents {
    /** Text(...): the text is recorded. */
    @JvmStatic fun text(text: String?, modifier: UiModifier?, color: Long, fontSize: Long, weight: FontWeightSpec?, letterSpacing: Long, decoration: Any?,
                        align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyleSpec?,
                        composer: UiComposer, changed: Int, changed1: Int, mask: Int) {
        Recorded.add(composer, "text", text ?: "", true, null)
    }
}

class PainterRef

object Painters {
    @JvmStatic fun painterResource(resId: Int, composer: UiComposer, changed: Int) = PainterRef()
}

object IconComponent {
    @JvmStatic fun icon(painter: PainterRef, description: String?, modifier: UiModifier, tint: Long, composer: UiComposer, changed: Int, mask: Int) {}
}

object ImageResources {
    @JvmStatic fun load(resId: Int?, composer: UiComposer): Any = PainterRef()
}

object ImageKit {
    @JvmStatic fun image(painter: Any?, description: String?, modifier: UiModifier, alignment: Any?, scale: Any?, alpha: Float, composer: UiComposer,
                         changed: Int, mask: Int) {}
}

/** Compose's composableLambda, auto-sized text and RectangleShape. */
object ComposeKit {
    @JvmField val rectangleShape = Any()

    /**
     * Compose returns a ComposableLambda remembered under the key; here the block itself comes
     * back, unwrapped.
     */
    @JvmStatic fun composableLambda(key: Int, lambda: Any, composer: UiComposer): Any = lambda

    @JvmStatic fun autoSizeText(text: String?, modifier: UiModifier?, style: TextStyleSpec, onLayout: Any?, overflow: Int, softWrap: Boolean, maxLines: Int,
                                minLines: Int, other: Any?, size: AutoSizeRange, composer: UiComposer, changed: Int, mask: Int) {
        Recorded.add(composer, "text", text ?: "", true, null)
    }
}

/** stringResource and Card: strings come from the activity's resources; a card's content runs. */
object UiResources {
    @JvmStatic fun stringResource(resId: Int, composer: UiComposer): String = Recorded.of(composer).context.getString(resId)

    @JvmStatic fun formattedString(resId: Int, args: Array<Any?>, composer: UiComposer): String =
        Recorded.of(composer).context.getString(resId, *args)

    @JvmStatic fun card(modifier: Any?, shape: Any?, unused: Boolean, color: Long, content: Any, composer: UiComposer, changed: Int, mask: Int) {
        (content as (Any?, Any?, Any?) -> Any?).invoke(null, composer, 0)
    }
}

/** The composer the bodies record on (the one StubComposer) and the elements they add. */
internal object Recorded {
    fun of(composer: UiComposer) = composer as StubComposer

    fun add(composer: UiComposer, kind: String, label: String, enabled: Boolean, value: Any?) {
        of(composer).elements.add(StubComposer.Element(kind, label, enabled, value))
    }
}
