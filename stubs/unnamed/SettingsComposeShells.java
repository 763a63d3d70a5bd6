package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Comparator;

import kotlinx.coroutines.flow.StateFlow;
import org.koin.core.Koin;
import kotlin.jvm.functions.Function0;

// Stand-ins for the Compose, lifecycle, Koin, Kotlin and AndroidX internals that ComposeUtils calls
// under obfuscated names. The settings screen and the form field run on them: strings come from the
// activity, the view model comes from the app's Koin for the destination on top of the back stack,
// the text field records itself on the composer (StubComposer); effects and styles are shells.
// The library functions of ComposeUtils (shapes, insets, byte escaping, bitmaps, tooltips) only need
// them to compile; nothing in the build calls those.

/** Compose's Composer.Empty sentinel class. */
final class iz {
    /** InputTransformation's companion (the identity transformation). */
    static final InputTransformation O = new InputTransformation();
}

final class yb0 {
    static final iz a = new iz();
}

/** Compose's RecomposeScope; d is its restart block. */
final class RecomposeScope {
    Object d;
}

/** Compose's State: its value read now. */
final class State {
    private final StateFlow<?> flow;

    State(StateFlow<?> flow) {
        this.flow = flow;
    }

    Object getValue() {
        return flow.getValue();
    }
}

/** collectAsState(flow). */
final class SnapshotStateKt {
    static State collectAsState(StateFlow<?> flow, SettingsComposer composer) {
        return new State(flow);
    }
}

/** stringResource(id); Surface (d) is a shell. */
final class mn2 {
    static String s(int resId, SettingsComposer composer) {
        return ((StubComposer) composer).context.getString(resId);
    }

    /**
     * Draws nothing and never calls content, where Compose's Surface composes it.
     */
    static void d(UiModifier modifier, Object shape, boolean unused, long color, Object content, SettingsComposer composer, int changed, int mask) {
    }
}

/** composableLambda(key, lambda): the lambda itself. */
final class ComposableLambdaKt {
    static Object composableLambda(int key, Object lambda, SettingsComposer composer) {
        return lambda;
    }
}

/** A ViewModelStoreOwner: the destination (BackStackEntry) whose view models it keeps. */
final class ViewModelStoreOwner {
    private final BackStackEntry entry;

    ViewModelStoreOwner(BackStackEntry entry) {
        this.entry = entry;
    }

    Object g() {
        return entry;
    }
}

/** LocalViewModelStoreOwner.current: the destination on top of the app's back stack. */
final class LocalViewModelStoreOwner {
    /**
     * Null when no Koin is started or the back stack is empty; Compose reads the owner from the
     * composition instead.
     */
    static ViewModelStoreOwner getCurrent(SettingsComposer composer) {
        Koin koin = GlobalDiContext.current;
        AppNavigator navigator = koin == null ? null : (AppNavigator) koin.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppNavigator.class), null, null);
        BackStackEntry entry = navigator == null ? null : navigator.getCurrent();
        return entry == null ? null : new ViewModelStoreOwner(entry);
    }
}

/** lifecycle-viewmodel's CreationExtras: a shell. */
final class CreationExtras {
}

/** Koin's current scope (currentKoinScope()). */
final class pz1 {
    static nn3 a(SettingsComposer composer) {
        return new nn3();
    }
}

final class nn3 {
}

/** Compose's Modifier companion as ComposeUtils names it: o is the empty modifier. */
final class qh2 {
    static final UiModifier o = EmptyModifier.INSTANCE;
}

/** The field's supporting text (TextFieldColors' slot as the form passes it). */
class hp4 {
}

/** Compose's KeyboardOptions: a shell. */
class KeyboardOptions {
}

/** InputTransformation; l71 chains two, be2 caps the length. */
class InputTransformation {
}

final class l71 extends InputTransformation {
    l71(InputTransformation first, InputTransformation second) {
    }
}

final class be2 extends InputTransformation {
    be2(int maxLength) {
    }
}

/** The default IME action (no-op). */
final class i4 implements Function0 {
    i4(int kind) {
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}

/** Compose's FocusManager: a shell. */
final class FocusManager {
}

/** The platform locals: focus manager and density. */
final class CompositionLocalsKt {
    static final CompositionKey LocalFocusManager = new CompositionKey(new FocusManager());
    static final CompositionKey LocalDensity = new CompositionKey(new Density());
}

/** MutableInteractionSource; ug0.f remembers one. */
final class MutableInteractionSource {
}

final class ug0 {
    static MutableInteractionSource f(SettingsComposer composer) {
        return new MutableInteractionSource();
    }
}

/** A suspend block (LaunchedEffect's). */
interface bg1 {
}

/** The field's length and focus effect. */
final class kp3 implements bg1 {
    kp3(TextEditor field, int maxLength, FocusManager focus, Object unused, int kind) {
    }
}

/** LaunchedEffect(key, block): effects do not run here. */
final class EffectsKt {
    static void LaunchedEffect(SettingsComposer composer, bg1 block, Object key) {
    }
}

/** TextStyle; sk4.b reads the typography's body style, ll4 is the typography, f70 the colours (q: text colour). */
final class TextStyle {
    /**
     * Returns the style unchanged, ignoring the colour, size and other arguments that Compose's
     * copy would apply.
     */
    static TextStyle a(TextStyle style, long color, long fontSize, Object weight, Object fontStyle, long letterSpacing, long lineHeight, Object align,
                 Object other, int mask) {
        return style;
    }
}

final class sk4 {
    static TextStyle b(ll4 typography) {
        return new TextStyle();
    }
}

final class ll4 {
}

final class nl4 {
    static final CompositionKey a = new CompositionKey(new ll4());
}

final class f70 {
    long q;
}

final class h70 {
    static final CompositionKey a = new CompositionKey(new f70());
}

/** Compose's TextFieldLineLimits; F is SingleLine. */
final class TextFieldLineLimits {
    static final TextFieldLineLimits F = new TextFieldLineLimits();
}

/** KeyboardActionHandler; l84 runs onImeAction. */
interface KeyboardActionHandler {
}

final class l84 implements KeyboardActionHandler {
    l84(KeyboardOptions keyboardOptions, FocusManager focus, Function0 onImeAction) {
    }
}

/** The field's decoration: its label and placeholder. */
final class ul0 {
    final String label;

    ul0(String label, String placeholder, TextEditor field, boolean enabled, hp4 colors, MutableInteractionSource interactions) {
        this.label = label;
    }
}

/** BasicTextField(state, ...): the field is recorded (its label, whether it takes input, its editor). */
final class BasicTextFieldKt {
    static void BasicTextField(TextEditor field, UiModifier modifier, boolean enabled, InputTransformation transformation, TextStyle style, KeyboardOptions keyboardOptions, KeyboardActionHandler actions, TextFieldLineLimits lineLimits,
                  MutableInteractionSource interactions, Object unused, ul0 decoration, Object scroll, SettingsComposer composer, int changed) {
        ((StubComposer) composer).elements.add(new StubComposer.Element("field", decoration.label, enabled, field));
    }
}

/** Restart lambdas of the form field and the confirm dialog (never made: there is no restart scope). */
final class m84 {
    m84(TextEditor field, UiModifier modifier, String label, String placeholder, boolean enabled, int maxLength, hp4 colors, KeyboardOptions keyboardOptions,
        InputTransformation transformation, Function0 onImeAction, int changed, int mask) {
    }
}

final class rn1 {
    rn1(q44 dialogState, Function0 onConfirm, Function0 onDismiss, Function0 onCancel, boolean enabled, UiModifier modifier, int changed, int mask) {
    }
}

/** A dialog's state. */
final class q44 {
}

// Library-only shells.

final class gd1 {
}

/** RoundRect: bounds and four corner radii (e, f, g, h). */
final class bi3 {
    final long e;
    final long f;
    final long g;
    final long h;

    bi3(float left, float top, float right, float bottom, long e, long f, long g, long h) {
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}

enum p12 {
    Horizontal, Vertical
}

/** Packed insets: ae0.a packs four components, zd0 reads them. */
final class ae0 {
    static long a(int first, int second, int third, int fourth) {
        return 0L;
    }
}

final class zd0 {
    static int g(long packed) {
        return 0;
    }

    static int h(long packed) {
        return 0;
    }

    static int i(long packed) {
        return 0;
    }

    static int j(long packed) {
        return 0;
    }
}

/** A byte string (ByteString). */
abstract class e00 {
    abstract int size();

    abstract byte b(int index);
}

final class fx {
    static final Object d = new Object();
}

final class wp3 {
}

final class zl2 {
    static final Comparator o = null;
}

abstract class ep1 {
    Comparator r;
}

/** Compose's Density: a dp length rounded to pixels (1:1 here). */
final class Density {
    /**
     * Truncates, so 2.7 gives 2, where Compose's roundToPx scales by the density and rounds,
     * giving 3 at density 1.
     */
    int roundToPx(float dp) {
        return (int) dp;
    }
}

final class q9 {
    static final CompositionKey b = new CompositionKey(null);
}

final class eg3 {
    static final ThreadLocal a = new ThreadLocal();
}

/** mutableStateOf(value). */
final class sn2 {
    /**
     * Drops the value: the holder's getValue always gives null, unlike mutableStateOf.
     */
    static Object x(Object value) {
        return new el2();
    }
}

final class el2 {
    Object getValue() {
        return null;
    }
}

final class xa3 implements bg1 {
    xa3(String key, int size, Bitmap placeholder, el2 state, Object unused) {
    }
}

/** The composition's coroutine context. */
final class xg0 {
}

final class e02 {
    e02(xg0 context, bg1 block) {
    }
}

final class ab {
    ab(Bitmap bitmap) {
    }
}

final class cw {
    cw(ab image) {
    }
}

final class rg4 {
    static void a(View view, CharSequence text) {
    }
}

final class tg4 {
    static tg4 y;
    static tg4 z;
    View o;

    tg4(View view, CharSequence text) {
    }

    static void b(tg4 handler) {
    }

    void a() {
    }
}

final class fo5 {
}
