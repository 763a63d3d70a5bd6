/*
 * Most bodies here are empty or hand an argument back unchanged, and no field is ever set, so no
 * drawing, placement, font loading or semantics takes effect through these shells.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;

// Shells of the Compose and kotlinx internals (semantics, fonts, drawing, drag, grid layout, date
// range, serialization descriptors, disposable effects) that LambdaDispatcher's library opcodes
// name, with only the members those opcodes read. Nothing in the build creates them: the app's
// screens use only the app opcodes (10, 11, 12, 25, 27).

// Semantics (opcodes 13, 28).
interface SemanticsReceiver {
    void set(SemanticsKey key, Object value);
}

final class SemanticsKey {
}

final class PropertyRef {
}

final class SemanticsKeys {
    static final SemanticsKey ORDER = new SemanticsKey();
}

final class SemanticsActions {
    static final SemanticsKey ACTION = new SemanticsKey();
}

final class SemanticsProps {
    static final PropertyRef[] PROPERTIES = new PropertyRef[12];

    /**
     * Empty in this stub, unlike Compose's contentDescription setter, which stores the text in the
     * semantics configuration.
     */
    static void setDescription(SemanticsReceiver semantics, String text) {
    }
}

final class ClearActionLambda {
    ClearActionLambda(int kind, ValueProvider onClear) {
    }
}

final class AccessibilityActionValue {
    AccessibilityActionValue(String label, Object action) {
    }
}

interface ValueProvider {
    Object invoke();
}

// Flows and observers (opcodes 0, 1, 2, 4, 16).
interface SuspendFlow {
    void remove(Object block);
}

final class PendingBlock {
}

interface CancelHandle {
    void cancel();
}

interface CompletionHandle {
    void complete(Object value);
}

final class ObserverState {
    CancelHandle job;
}

final class ObserverSink {
    CompletionHandle pending;
}

final class ObserverEvent {
}

interface ObservableSource {
    void addObserver(SourceObserver observer);
}

interface SourceObserver {
}

final class IdSnapshot {
}

// Font resolution (opcode 17).
class FontFamilyRef {
}

final class FontList extends FontFamilyRef {
    List fonts;
}

final class DefaultFontFamily extends FontFamilyRef {
}

final class GenericFontFamily extends FontFamilyRef {
}

final class LoadedFontFamily extends FontFamilyRef {
    HeldValue holder;
}

final class HeldValue {
    Object value;
}

final class FontWeightValue {
    /**
     * Both thresholds are 500 in this stub, unlike Compose's font matcher, which treats weights
     * from 400 to 500 as one band.
     */
    static final FontWeightValue LOWER_THRESHOLD = new FontWeightValue(500);
    static final FontWeightValue UPPER_THRESHOLD = new FontWeightValue(500);
    final int value;

    FontWeightValue(int value) {
        this.value = value;
    }

    int compareWeight(FontWeightValue other) {
        return Integer.compare(value, other.value);
    }
}

final class VariationSettings {
}

final class ResourceFont {
    FontWeightValue weight;
    int style;
    VariationSettings variationSettings;
}

final class FontRequest {
    FontFamilyRef family;
    FontWeightValue weight;
    int style;
    Object synthesis;
}

interface FallbackResolver {
    Object invoke(FontRequest request);
}

final class FontLoaderContext {
    Context context;
}

final class CacheLock {
}

interface LruCacheMap {
    Object get(Object key);

    void put(Object key, Object value);
}

interface ResultCacheMap {
    Object get(Object key);

    void put(Object key, Object value);
}

final class TypefaceCache {
    Object lock;
    Object lruCache;
    Object resultCache;
}

final class TypefaceCacheKey {
    TypefaceCacheKey(ResourceFont font) {
    }
}

final class CachedTypeface {
    final Object typeface;

    CachedTypeface(Object typeface) {
        this.typeface = typeface;
    }
}

final class AsyncFontLoader {
    TypefaceCache cache;
    CoroutineScope scope;
}

final class FontResolver {
    AsyncFontLoader asyncLoader;
    FontLoaderContext context;
    FallbackResolver fallback;
    HeldValue platformHolder;
}

interface PlatformTypefaces {
    Typeface createNamed(GenericFontFamily family, FontWeightValue weight, int style);

    Typeface createDefault(FontWeightValue weight, int style);
}

final class TypefaceVariations {
    /**
     * Hands the typeface back unchanged, whereas Compose applies the variation settings to it on
     * platforms that support them.
     */
    static Object apply(Typeface typeface, VariationSettings settings, Context context) {
        return typeface;
    }
}

final class FontSynthesizer {
    /**
     * Hands the typeface back unchanged, whereas Compose's font synthesis fakes bold or italic
     * when the loaded font lacks the requested weight or style.
     */
    static Object synthesize(Object synthesis, Object typeface, ResourceFont font, FontWeightValue weight, int style) {
        return typeface;
    }
}

final class ImmutableTypefaceResult {
    ImmutableTypefaceResult(Object value, boolean cacheable) {
    }
}

final class AsyncFontLoadState {
    AsyncFontLoadState(List fonts, Object initial, FontRequest request, TypefaceCache cache, Function1 onAsyncCompletion,
            FontLoaderContext context) {
    }
}

final class AsyncTypefaceResult {
    AsyncTypefaceResult(AsyncFontLoadState state) {
    }
}

final class FontLoadTask implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    FontLoadTask(AsyncFontLoadState state, Object continuation, int kind) {
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return kotlin.Unit.INSTANCE;
    }
}

final class ValuePair {
    final Object first;
    final Object second;

    ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

// Handler, settings and listener registrations, disposable effects (opcodes 2, 3, 8, 10, 18, 19, 22, 23).
final class HandlerDispatcher {
    Handler handler;
}

abstract class ResumeRunnable implements Runnable {
}

final class SettingsWatcher {
    ContentResolver contentResolver;
}

abstract class SettingsObserver extends ContentObserver {
    SettingsObserver() {
        super(null);
    }
}

interface CallbackDispatcher {
    void addCallback(RegisteredListener listener);
}

final class ListenerRegistration {
    CallbackDispatcher dispatcher;
    MutableValue enabled;
}

final class RegisteredListener {
}

interface DisposableRegistry {
    void remove(RegisteredDisposable disposable);
}

final class DisposableHolder {
    Object registry;
}

final class RegisteredDisposable {
}

final class RegistryOwner {
}

final class RegistryState {
}

final class RegistryHolder {
    kotlin.jvm.functions.Function1<Object, Object> callback;

    RegistryHolder(RegistryOwner owner, Map restored, RegistryState state) {
    }
}

// Drawing (opcodes 6, 7, 9, default).
final class ShapeOutline {
}

final class FillBrush {
}

interface ContentDrawer {
    void drawContent();
}

final class DrawOps {
    /**
     * Both draw calls are empty, so nothing is painted, unlike Compose's draw-scope calls, which
     * paint the shape or rectangle.
     */
    static void drawShape(ContentDrawer scope, ShapeOutline shape, FillBrush brush, float alpha, Object style, int mask) {
    }

    static void drawBounds(ContentDrawer scope, FillBrush brush, long topLeft, long size, float alpha, Object style, int mask) {
    }
}

// The left-out library copy src/main/java/unnamed/StateProviderWrapper.java has no shape; opcode 7 reads one.
final class StateProviderWrapper {
    ShapeOutline shape;
}

final class HighlightState {
    MutableValue pressedState;
    MutableValue hoveredState;
}

final class OffsetState {
    float floatValue() {
        return 0.0F;
    }
}

final class SheetState {
    OffsetState offsetState;
}

final class SheetLayout {
    SheetState state;
}

interface ProgressValue {
    Object current();
}

abstract class LayerScope {
    long size;

    abstract void setScaleX(float scale);

    abstract void setScaleY(float scale);

    abstract void setTransformOrigin(long origin);
}

final class ScaleMath {
    static float scaleX(LayerScope layer, float scale) {
        return scale;
    }

    static float scaleY(LayerScope layer, float scale) {
        return scale;
    }
}

final class OriginMath {
    static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}

// Dragging and placement (opcodes 15, 24).
enum LayoutOrientation { Vertical, Horizontal }

final class DragDefaults {
}

final class DragConstants {
    static final DragDefaults DEFAULT = new DragDefaults();
}

final class DragDelta {
    long packedValue;
}

final class DraggableNode {
    boolean reverseDirection;
    LayoutOrientation orientation;
}

final class DragHandler {
    int kind;
    Object target;
}

final class AnchoredDragState {
    Object anchorState;

    float adjustDelta(float delta) {
        return delta;
    }
}

final class DragDispatch {
    static void dispatchDelta(Object anchorState, float delta) {
    }
}

interface DeltaCallback {
    void onDelta(float delta);
}

final class DeltaReceiver {
    DeltaCallback callback;
}

final class OffsetMath {
    static long times(float factor, long packed) {
        return packed;
    }
}

final class AnchorStrategy {
    Object spec;
}

final class AnchorHelper {
    static ArrayList collect(List anchors, Object spec) {
        return null;
    }
}

final class PlaceableItem {
}

final class PackedPosition {
    long packed;
}

final class PlacementScope {
    /**
     * Empty in this stub, so nothing is placed, unlike Compose's placement call, which positions
     * the item in its parent.
     */
    static void place(PlacementScope scope, PlaceableItem item, long position) {
    }
}

// Lazy grid lines (opcodes 20, 21).
final class LineSpans {
    int firstIndex;
    List spans;
}

final class ItemSpan {
    long packed;
}

final class PackedConstraints {
    PackedConstraints(long constraints) {
    }
}

abstract class GridLayoutInfo {
    int slotCount;

    abstract int spanOf(int index);

    abstract LineSpans lineFor(int line);
}

abstract class SpanLayout {
    GridLayoutInfo layoutInfo;

    abstract long childConstraints(int offset, int span);
}

abstract class ItemProvider {
    Object defaultKey;

    abstract Object createItem(int index, int offset, int span, Object key, long constraints);
}

// Date range state (opcode 14) and serialization descriptors (opcode 26).
final class DateSelector {
}

final class YearSpan {
    static final Object COMPANION = new Object();

    YearSpan(int first, int last, int step) {
    }
}

final class DateRangeState {
    DateRangeState(Long start, Long end, YearSpan years, int mode, DateSelector selector, Locale locale) {
    }
}

interface ElementSerializer {
    Object getDescriptor();
}

interface DescriptorBuilder {
    void addElement(String name, Object descriptor);
}

// A launched event (opcode 5).
interface ScopeHandle extends CoroutineScope {
}

final class StateTarget {
}

final class EventValue {
}

final class LaunchedBlock implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    LaunchedBlock(EventValue event, StateTarget target, Object continuation, int kind) {
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return kotlin.Unit.INSTANCE;
    }
}

// Lazy list items and effects of the app opcodes 10, 12 and 27 whose library side nothing in the
// build calls: content types, the keyed items' lambdas, the list builder of opcode 27, and the
// effect's registry.
final class SectionTypeLambda {
    SectionTypeLambda(int kind) {
    }
}

final class ItemKeyLambda {
    ItemKeyLambda(int kind) {
    }
}

final class IndexedLambda {
    IndexedLambda(int kind, ItemKeyLambda key, List items) {
    }
}

final class ItemTypeLambda {
    ItemTypeLambda(int kind, List items) {
    }
}

final class ItemContentLambda {
    ItemContentLambda(List items, Function1 onEvent, int kind) {
    }
}

interface LazyItemsBuilder {
    void items(int count, IndexedLambda key, ItemTypeLambda contentType, ComposableBlock content);
}

interface StoreRegistry {
    void register(Object observer);
}

interface StoreRegistryOwner {
    StoreRegistry registry();
}

final class DisposableScope {
}

final class DisposeAction {
    DisposeAction(int kind, Object first, Object second) {
    }
}
