/*
 * Collects static helpers for a Compose UI: the settings screen and its content, a confirm dialog
 * wrapper, a form text field and a remembered bitmap loader. It also packs corner radii and insets
 * into longs, escapes bytes, groups characters in fours, looks up an owner in the view tree and
 * sets tooltips. The composable methods share one pattern. They fold per-argument bits into $dirty
 * and pass a skip test to composer.O. They cache values by reading composer.L() and storing a new
 * value with composer.h0 when a change check is true or the slot holds yb0.a. Finally they give
 * composer.r()'s scope a restart object that carries their resolved arguments.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import se.talrimex.refill.android.R;

public abstract class ComposeUtils
{
    public static gd1 sharedInstance;

    /**
     * Builds a bi3 whose four corner fields all get the same packed pair: the high 32 bits of
     * radius are read as the x float and the low 32 bits as the y float, then both are packed back
     * with x high and y low.
     */
    public static final bi3 fromCorners(float left, float top, float right, float bottom, long radius) {
        float x = Float.intBitsToFloat((int)(radius >> 32));
        float y = Float.intBitsToFloat((int)(radius & 4294967295L));
        // Masking y's bits with 0xFFFFFFFF stops a negative y from sign-extending over x: y = -1f
        // has bits 0xBF800000, which would widen to 0xFFFFFFFFBF800000 and wipe out x.
        long packed = (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
        return new bi3(left, top, right, bottom, packed, packed, packed, packed);
    }
    
    /**
     * Resolves the settings view model, collects its state, and renders the optional confirm
     * dialog, the notice overlay and the content, with every callback bound to the resolved view
     * model.
     */
    public static final void SettingsScreen(SettingsViewModel viewModel, SettingsComposer composer, int $changed) {
        composer.Y(618989870);
        // Bit 2 is always set, so ($dirty & 3) is 3 when bit 0 of $changed is set and 2 otherwise;
        // the second argument to composer.O depends only on that bit 0.
        int $dirty = $changed | 2;
        SettingsViewModel resolvedViewModel;
        if (composer.O($dirty & 1, ($dirty & 0x3) != 0x2)) {
            composer.T();
            // The viewModel argument is used only when bit 0 of $changed is set and composer.y()
            // returns false; otherwise it is ignored and a view model is fetched through
            // KoinViewModels.resolveViewModel from the current ViewModelStoreOwner.
            if (($changed & 0x1) != 0x0 && !composer.y()) {
                composer.R();
                resolvedViewModel = viewModel;
            }
            else {
                final ViewModelStoreOwner owner = LocalViewModelStoreOwner.getCurrent(composer);
                // Without an owner, ErrorUtils.fail is called and the method returns before
                // composer.q() and before any restart scope is set.
                if (owner == null) {
                    ErrorUtils.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                final CreationExtras extras = xy1.E(owner);
                final nn3 scope = pz1.a(composer);
                resolvedViewModel = (SettingsViewModel)KoinViewModels.resolveViewModel(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), owner.g(), extras, scope);
            }
            composer.q();
            // The collected state is read three times below (showDialog, showNotice, then the
            // whole value), each through getValue().
            final State state = SnapshotStateKt.collectAsState(resolvedViewModel.state, composer);
            final boolean showDialog = ((SettingsState)state.getValue()).showDialog;
            final iz empty = yb0.a;
            if (showDialog) {
                composer.X(2032812077);
                final String title = mn2.s(R.string.settings_dialog_title, composer);
                final String confirmLabel = mn2.s(R.string.settings_dialog_confirm, composer);
                final String dismissLabel = mn2.s(R.string.settings_dialog_dismiss, composer);
                // The confirm lambda is rebuilt only when composer.h(resolvedViewModel) returns
                // true or the slot still holds yb0.a, so the cached lambda always targets the view
                // model used in this pass.
                final boolean confirmChanged = composer.h(resolvedViewModel);
                Object cachedConfirm = composer.L();
                if (confirmChanged || cachedConfirm == empty) {
                    // The second argument picks which view model action the lambda runs: 0
                    // confirm, 1 dismiss, 2 dismiss the notice.
                    cachedConfirm = new SettingsCallback(resolvedViewModel, 0);
                    composer.h0(cachedConfirm);
                }
                final Function0 onConfirm = (Function0)cachedConfirm;
                final boolean dismissChanged = composer.h(resolvedViewModel);
                Object cachedDismiss = composer.L();
                if (dismissChanged || cachedDismiss == empty) {
                    cachedDismiss = new SettingsCallback(resolvedViewModel, 1);
                    composer.h0(cachedDismiss);
                }
                AlertDialogs.confirmDialog(0, 140, composer, onConfirm, (Function0)cachedDismiss, null, null, title, confirmLabel, dismissLabel, null);
                composer.p(false);
            }
            else {
                // This branch has its own composer.X key and closes at once with
                // composer.p(false), matching the X/p pairing of the dialog branch.
                composer.X(2033255284);
                composer.p(false);
            }
            final boolean showNotice = ((SettingsState)state.getValue()).showNotice;
            final boolean noticeChanged = composer.h(resolvedViewModel);
            Object cachedDismissNotice = composer.L();
            if (noticeChanged || cachedDismissNotice == empty) {
                cachedDismissNotice = new SettingsCallback(resolvedViewModel, 2);
                composer.h0(cachedDismissNotice);
            }
            // The overlay receives showNotice and the dismiss-notice callback on every pass,
            // whether or not the dialog is shown.
            Pages.overlay(showNotice, (Function0)cachedDismissNotice, composer, 0);
            final SettingsState value = (SettingsState)state.getValue();
            final boolean handlerChanged = composer.h(resolvedViewModel);
            Object cachedHandler = composer.L();
            if (handlerChanged || cachedHandler == empty) {
                // The handler is a reference to SettingsViewModel.handleAction, named by method
                // name and JVM signature; it is rebuilt under the same view-model check as the
                // callbacks.
                final SettingsActionReference handler = new SettingsActionReference(1, resolvedViewModel, SettingsViewModel.class, "handleAction", "handleAction(Lse/talrimex/refill/android/presentation/screen/loggedin/settings/main/model/SettingsAction;)V", 0, 0, 18);
                composer.h0(handler);
                cachedHandler = handler;
            }
            SettingsContent(value, (Function1)cachedHandler, composer, 0);
        }
        else {
            composer.R();
            resolvedViewModel = viewModel;
        }
        // The restart object captures resolvedViewModel, not the viewModel parameter, together
        // with the original $changed.
        final RecomposeScope restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new SettingsScreenRestart($changed, 5, resolvedViewModel);
        }
    }
    
    /**
     * Renders a titled page with the settings title; the body lambda receives viewState and
     * handleAction.
     */
    public static final void SettingsContent(SettingsState viewState, Function1 handleAction, SettingsComposer composer, int $changed) {
        composer.Y(-545193355);
        // viewState adds 4 when composer.f returns true, else 2; handleAction adds 32 or 16 from
        // composer.h. Example: with $changed 0 and both checks false, $dirty is 0x12, so ($dirty &
        // 0x13) == 0x12 and composer.O gets false as its second argument.
        int $dirty = (composer.f(viewState) ? 4 : 2) | $changed | (composer.h(handleAction) ? 32 : 16);
        if (composer.O($dirty & 1, ($dirty & 0x13) != 0x12)) {
            Pages.titledPage(mn2.s(R.string.settings_title, composer), null, false, null, null, null, null, null, ComposableLambdaKt.composableLambda(-1532438392, new SettingsContentBody(2, viewState, handleAction), composer), composer, 102236160, 190);
        }
        else {
            composer.R();
        }
        final RecomposeScope restartScope = composer.r();
        if (restartScope != null) {
            // The restart object takes the original $changed, not $dirty.
            restartScope.d = new SettingsContentRestart(viewState, handleAction, $changed, 29);
        }
    }
    
    /**
     * Wraps ConfirmDialogContent in mn2.d with an optional modifier; the four required arguments
     * are null-checked first through getClass(), which throws NullPointerException on null.
     */
    public static final void ConfirmDialog(final q44 dialogState, final Function0 onConfirm, final Function0 onDismiss, final Function0 onCancel, final boolean enabled, UiModifier modifier, SettingsComposer composer, int $changed, final int $default) {
        dialogState.getClass();
        onConfirm.getClass();
        onDismiss.getClass();
        onCancel.getClass();
        composer.Y(-64382309);
        // Each argument owns a group in $dirty: dialogState 0x6, onConfirm 0x30, onDismiss 0x180,
        // onCancel 0xC00, enabled 0x6000, modifier 0x30000. For every group except dialogState, a
        // check runs only when the caller left that group zero in $changed.
        int $dirty = (composer.f(dialogState) ? 4 : 2) | $changed;
        if (($changed & 0x30) == 0x0) {
            $dirty |= (composer.h(onConfirm) ? 32 : 16);
        }
        if (($changed & 0x180) == 0x0) {
            $dirty |= (composer.h(onDismiss) ? 256 : 128);
        }
        if (($changed & 0xC00) == 0x0) {
            $dirty |= (composer.h(onCancel) ? 2048 : 1024);
        }
        if (($changed & 0x6000) == 0x0) {
            $dirty |= (composer.g(enabled) ? 16384 : 8192);
        }
        // Bit 0x20 of $default marks modifier as omitted; its group is then set to 0x30000 without
        // a check, and qh2.o is put in its place inside the body.
        final int defaultModifier = $default & 0x20;
        UiModifier modifier2 = modifier;
        if (defaultModifier != 0x0) {
            $dirty |= 0x30000;
        }
        else if (($changed & 0x30000) == 0x0) {
            $dirty |= (composer.f(modifier) ? 131072 : 65536);
        }
        // 0x12492 is the lower bit of each group (0x2, 0x10, 0x80, 0x400, 0x2000, 0x10000) and
        // 0x12493 adds bit 0; the second argument is false only when all six lower bits are set
        // and bit 0 is clear.
        if (composer.O($dirty & 1, (0x12493 & $dirty) != 0x12492)) {
            if (defaultModifier != 0x0) {
                modifier2 = qh2.o;
            }
            // ($dirty >> 15 & 0xE) moves modifier's group down from 0x30000 to 0x6, the lowest
            // group of mn2.d's flag word.
            mn2.d(modifier2, null, false, 0L, ComposableLambdaKt.composableLambda(1908365836, new ConfirmDialogContent(dialogState, onConfirm, enabled, onDismiss, onCancel), composer), composer, ($dirty >> 15 & 0xE) | 0x6000, 14);
        }
        else {
            composer.R();
        }
        final RecomposeScope restartScope = composer.r();
        if (restartScope != null) {
            // modifier2 already holds qh2.o when modifier was omitted, and $default goes through
            // unchanged.
            restartScope.d = new rn1(dialogState, onConfirm, onDismiss, onCancel, enabled, modifier2, $changed, $default);
        }
    }
    
    /**
     * Builds a BasicTextField for fieldState with a decoration showing label and placeholder, a
     * length transformation when none is given, a keyboard action handler tied to the focus
     * manager, and a launched effect keyed on fieldState.
     */
    public static final void FormScaffold(final TextEditor fieldState, UiModifier modifier, final String label, final String placeholder, boolean enabled, int maxLength, final hp4 colors, final KeyboardOptions keyboardOptions, InputTransformation inputTransformation, Function0 onImeAction, SettingsComposer composer, int $changed, final int $default) {
        fieldState.getClass();
        label.getClass();
        composer.Y(-358138370);
        // Groups in $dirty follow argument order, three bits apart: fieldState 0xE, modifier 0x70,
        // label 0x380, placeholder 0x1C00, enabled 0xE000, maxLength 0x70000, colors 0x380000,
        // keyboardOptions 0x1C00000, inputTransformation 0xE000000, onImeAction 0x70000000. Bit k
        // of $default marks argument k as omitted, e.g. 0x20 for maxLength.
        int $dirty = $changed | (composer.f(fieldState) ? 4 : 2);
        final int defaultModifier = $default & 0x2;
        if (defaultModifier != 0) {
            $dirty |= 0x30;
        }
        else if (($changed & 0x30) == 0x0) {
            $dirty |= (composer.f(modifier) ? 32 : 16);
        }
        $dirty = $dirty | (composer.f(label) ? 256 : 128) | (composer.f(placeholder) ? 2048 : 1024);
        final int defaultEnabled = $default & 0x10;
        if (defaultEnabled != 0) {
            $dirty |= 0x6000;
        }
        else {
            $dirty |= (composer.g(enabled) ? 16384 : 8192);
        }
        final int defaultMaxLength = $default & 0x20;
        if (defaultMaxLength != 0) {
            $dirty |= 0x30000;
        }
        else if (($changed & 0x30000) == 0x0) {
            $dirty |= (composer.d(maxLength) ? 131072 : 65536);
        }
        $dirty |= (composer.f(colors) ? 1048576 : 524288);
        if (($changed & 0xC00000) == 0x0) {
            $dirty |= (composer.f(keyboardOptions) ? 8388608 : 4194304);
        }
        // When inputTransformation is omitted its group gets 0x2000000 and composer.f is never
        // called, because && stops at the $default test.
        $dirty |= (($default & 0x100) == 0x0 && composer.f(inputTransformation) ? 67108864 : 33554432);
        final int defaultOnImeAction = $default & 0x200;
        Function0 onImeAction2 = onImeAction;
        if (defaultOnImeAction != 0) {
            $dirty |= 0x30000000;
        }
        else {
            $dirty |= (composer.h(onImeAction) ? 536870912 : 268435456);
        }
        UiModifier modifier2;
        InputTransformation inputTransformation2;
        boolean enabled2;
        int maxLength2;
        // 0x12492492 holds the lower bit of each of the ten groups; the second argument is false
        // only when all ten are set and bit 0 is clear.
        if (composer.O($dirty & 1, ($dirty & 0x12492493) != 0x12492492)) {
            composer.T();
            final iz empty = yb0.a;
            if (($changed & 0x1) != 0x0 && !composer.y()) {
                composer.R();
                // Clearing 0x0E000000 empties inputTransformation's group, so no bits for it reach
                // the flag word built for BasicTextField.
                if (($default & 0x100) != 0x0) {
                    $dirty &= 0xF1FFFFFF;
                }
                modifier2 = modifier;
                inputTransformation2 = inputTransformation;
            }
            else {
                modifier2 = (defaultModifier != 0) ? qh2.o : modifier;
                if (defaultEnabled != 0) {
                    enabled = true;
                }
                if (defaultMaxLength != 0) {
                    maxLength = Integer.MAX_VALUE;
                }
                // maxLength is resolved before this line, so with both maxLength and the
                // transformation omitted, the transformation is built from be2(Integer.MAX_VALUE).
                if (($default & 0x100) != 0x0) {
                    inputTransformation2 = new l71(iz.O, new be2(maxLength));
                    $dirty &= 0xF1FFFFFF;
                }
                else {
                    inputTransformation2 = inputTransformation;
                }
                // The default onImeAction is a single i4(10), stored the first time the slot holds
                // yb0.a and reused afterwards; no change check rebuilds it.
                if (defaultOnImeAction != 0) {
                    Object cachedAction = composer.L();
                    if (cachedAction == empty) {
                        cachedAction = new i4(10);
                        composer.h0(cachedAction);
                    }
                    onImeAction2 = (Function0)cachedAction;
                }
            }
            composer.q();
            final FocusManager focusManager = (FocusManager)composer.j(CompositionLocalsKt.LocalFocusManager);
            final Object cachedSource = composer.L();
            // The interaction source is the cached slot value, or ug0.f(composer) when the slot
            // holds yb0.a; the text field and the decoration share it.
            final MutableInteractionSource interactionSource = (MutableInteractionSource)(cachedSource == empty ? ug0.f(composer) : cachedSource);
            final int stateBits = $dirty & 0xE;
            // The non-short-circuit | makes composer.h(focusManager) run on every pass. The kp3
            // effect is rebuilt when maxLength's group is exactly 0x20000, fieldState's group is
            // 4, or the focus-manager check is true.
            final boolean effectChanged = ($dirty & 0x70000) == 0x20000 | stateBits == 4 | composer.h(focusManager);
            final Object cachedEffect = composer.L();
            Object effect;
            if (!effectChanged && cachedEffect != empty) {
                effect = cachedEffect;
                maxLength2 = maxLength;
            }
            else {
                maxLength2 = maxLength;
                effect = new kp3(fieldState, maxLength2, focusManager, null, 1);
                composer.h0(effect);
            }
            EffectsKt.LaunchedEffect(composer, (bg1)effect, fieldState);
            final TextStyle textStyle = TextStyle.a(sk4.b((ll4)composer.j(nl4.a)), ((f70)composer.j(h70.a)).q, 0L, null, null, 0L, 0L, null, null, 16777214);
            final TextFieldLineLimits lineLimits = TextFieldLineLimits.F;
            // Rebuilt when keyboardOptions' group is 0x800000, composer.h(focusManager) is true,
            // or onImeAction's group is 0x20000000; the handler captures the resolved
            // onImeAction2, not the raw parameter.
            final boolean handlerChanged = ($dirty & 0x1C00000) == 0x800000 | composer.h(focusManager) | ($dirty & 0x70000000) == 0x20000000;
            Object cachedHandler = composer.L();
            if (handlerChanged || cachedHandler == empty) {
                cachedHandler = new l84(keyboardOptions, focusManager, onImeAction2);
                composer.h0(cachedHandler);
            }
            final KeyboardActionHandler actionHandler = (KeyboardActionHandler)cachedHandler;
            enabled2 = enabled;
            final ul0 decoration = new ul0(label, placeholder, fieldState, enabled2, colors, interactionSource);
            // The flag word is rebuilt from $dirty. fieldState's group stays at 0xE and modifier's
            // at 0x70. Enabled's group moves down six bits to 0x380, inputTransformation's twelve
            // bits to 0xE000, and keyboardOptions' three bits to 0x380000. 0x6000000 is added on
            // top.
            BasicTextFieldKt.BasicTextField(fieldState, modifier2, enabled2, inputTransformation2, textStyle, keyboardOptions, actionHandler, lineLimits, interactionSource, null, decoration, null, composer, stateBits | 0x6000000 | $dirty & 0x70 | $dirty >> 6 & 0x380 | $dirty >> 12 & 0xE000 | $dirty >> 3 & 0x380000);
        }
        else {
            composer.R();
            modifier2 = modifier;
            enabled2 = enabled;
            maxLength2 = maxLength;
            inputTransformation2 = inputTransformation;
        }
        final RecomposeScope restartScope = composer.r();
        if (restartScope != null) {
            // The restart object receives the resolved modifier, enabled, maxLength,
            // transformation and action, with the original $changed and $default.
            restartScope.d = new m84(fieldState, modifier2, label, placeholder, enabled2, maxLength2, colors, keyboardOptions, inputTransformation2, onImeAction2, $changed, $default);
        }
    }
    
    /**
     * Throws Intrinsics.throwJavaNpe's NullPointerException with the message only when value is null; a non-null value returns
     * with no effect.
     */
    public static void checkNotNull(final String message, final Object value) {
        if (value != null) {
            return;
        }
        Intrinsics.throwJavaNpe(message);
    }
    
    /**
     * Reorders the four parts read by zd0.j, h, i and g. For Horizontal the result equals
     * flipped(insets); for any other orientation the parts go into ae0.a as i, g, j, h.
     */
    public static long orientedInsets(final long insets, final p12 orientation) {
        return ae0.a((orientation == p12.Horizontal) ? zd0.j(insets) : zd0.i(insets), (orientation == p12.Horizontal) ? zd0.h(insets) : zd0.g(insets), (orientation == p12.Horizontal) ? zd0.i(insets) : zd0.j(insets), (orientation == p12.Horizontal) ? zd0.g(insets) : zd0.h(insets));
    }
    
    public static long symmetricInsets(final int flags, final long insets) {
        // The first component is always 0. The third is kept only when bit 0x4 of flags is set.
        return ae0.a(0, zd0.h(insets), ((flags & 0x4) != 0x0) ? zd0.i(insets) : 0, zd0.g(insets));
    }
    
    /**
     * Turns each byte into printable ASCII. Quote, apostrophe and backslash get a backslash in
     * front, bytes 7 to 13 get letter escapes, and other bytes from 32 to 126 are copied. Every
     * remaining byte becomes a backslash and three octal digits.
     */
    public static String escapeBytesToString(final e00 bytes) {
        final StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); ++i) {
            final byte b = bytes.b(i);
            if (b != 34) {
                if (b != 39) {
                    if (b != 92) {
                        switch (b) {
                            default: {
                                if (b >= 32 && b <= 126) {
                                    sb.append((char)b);
                                    break;
                                }
                                // The octal digits come from the low eight bits, even for negative
                                // bytes: byte -1 (0xFF) gives 3, 7, 7, so \377, and byte 0 gives
                                // \000.
                                sb.append('\\');
                                sb.append((char)(48 + (b >>> 6 & 0x3)));
                                sb.append((char)(48 + (b >>> 3 & 0x7)));
                                sb.append((char)(48 + (b & 0x7)));
                                break;
                            }
                            case 13: {
                                sb.append("\\r");
                                break;
                            }
                            case 12: {
                                sb.append("\\f");
                                break;
                            }
                            case 11: {
                                sb.append("\\v");
                                break;
                            }
                            case 10: {
                                sb.append("\\n");
                                break;
                            }
                            case 9: {
                                sb.append("\\t");
                                break;
                            }
                            case 8: {
                                sb.append("\\b");
                                break;
                            }
                            case 7: {
                                sb.append("\\a");
                                break;
                            }
                        }
                    }
                    else {
                        sb.append("\\\\");
                    }
                }
                else {
                    sb.append("\\'");
                }
            }
            else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }
    
    /**
     * Strips all whitespace, then joins the remaining characters in blocks of four separated by
     * single spaces. Example: "1234 5678 90" becomes "1234 5678 90", and "1234567890" also becomes
     * "1234 5678 90". Null is returned as null. A blank string (StringsKt.isBlank) is returned
     * unchanged.
     */
    public static final String formatInGroupsOfFour(final String str) {
        if (str == null) {
            return null;
        }
        if (StringsKt.isBlank(str)) {
            return str;
        }
        // The capacity of 20 is only a starting size; longer input grows the builder.
        final StringBuilder grouped = new StringBuilder(20);
        final StringBuilder strippedBuilder = new StringBuilder();
        for (int i = 0, length = str.length(); i < length; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                strippedBuilder.append(str.charAt(i));
            }
        }
        final String stripped = strippedBuilder.toString();
        // Both the original and the stripped string are written to the debug log under the tag
        // StringModule.
        final StringBuilder logMessage = new StringBuilder("Removed all whitespace: old string ");
        logMessage.append(str);
        logMessage.append(" \n and new string ");
        logMessage.append(stripped);
        Log.d("StringModule", logMessage.toString());
        int start = 0;
        final int strippedLength = stripped.length();
        // Each pass appends up to four characters, with a space before every group except the
        // first; Math.min shortens the last group, so a stripped length of 10 gives slices 0-4,
        // 4-8 and 8-10.
        while (start < strippedLength) {
            if (start > 0) {
                grouped.append(" ");
            }
            final int end = Math.min(start + 4, strippedLength);
            grouped.append(stripped.substring(start, end));
            start = end;
        }
        return grouped.toString();
    }
    
    /**
     * Walks up from view through the parents returned by rn2.i and returns the first
     * ViewModelStoreOwner stored as the tag under key 2131296486. It returns null once a parent is
     * not a View or the chain ends.
     */
    public static final ViewModelStoreOwner findViewTreeOwner(final View view) {
        view.getClass();
        View current = view;
        while (current != null) {
            final Object tag = current.getTag(2131296486);
            final ViewModelStoreOwner owner = (tag instanceof ViewModelStoreOwner) ? (ViewModelStoreOwner)tag : null;
            if (owner != null) {
                return owner;
            }
            final ViewParent parent = rn2.i(current);
            current = (parent instanceof View) ? (View)parent : null;
        }
        return null;
    }
    
    /**
     * fx.d is the same value isUnset tests for. On it ErrorUtils.fail is called, and null is
     * returned if that call returns; any other object is cast to wp3.
     */
    public static final wp3 unwrapSegment(final Object o) {
        if (o == fx.d) {
            ErrorUtils.fail("Does not contain segment");
            return null;
        }
        return (wp3)o;
    }
    
    /**
     * Compares comparator with the one behind collection: a SortedSet's own comparator (replaced
     * by zl2.o when null) or the r field of an ep1. Any other collection gives false without
     * equals being called.
     */
    public static boolean isSameComparator(final Comparator comparator, final Collection collection) {
        comparator.getClass();
        collection.getClass();
        Comparator comparator2;
        if (collection instanceof SortedSet) {
            final SortedSet set = (SortedSet)collection;
            comparator2 = set.comparator();
            if (comparator2 == null) {
                comparator2 = zl2.o;
            }
        }
        else {
            if (!(collection instanceof ep1)) {
                return false;
            }
            comparator2 = ((ep1)collection).r;
        }
        return comparator.equals(comparator2);
    }
    
    /**
     * Compares by reference with fx.d, the value unwrapSegment rejects.
     */
    public static final boolean isUnset(final Object o) {
        return o == fx.d;
    }
    
    /**
     * Signed bytes above -65 are 0x00-0x7F and 0xC0-0xFF; the excluded range -128 to -65 is
     * 0x80-0xBF, the UTF-8 continuation bytes. So 0xBF (-65) gives false and 0xC2 (-62) gives
     * true.
     */
    public static boolean isNotContinuationByte(final byte b) {
        return b > -65;
    }
    
    /**
     * True only when the two 32-bit halves of e hold the same bits and f, g and h equal e bit for
     * bit; floats are compared by bits here, so 0f and -0f count as different.
     */
    public static final boolean isUniform(final bi3 rect) {
        final long e = rect.e;
        final long f = rect.f;
        return e >>> 32 == (0xFFFFFFFFL & e) && e == f && e == rect.g && e == rect.h;
    }
    
    /**
     * Returns a cached cw over a bitmap for str. A placeholder is drawn from a drawable resource,
     * and a loader xa3 and an effect e02 are built around a state holder. Until that state holds a
     * bitmap, a transparent size-by-size bitmap is used instead.
     */
    public static final cw rememberDrawableBitmap(final String str, final SettingsComposer composer, final int $changed) {
        str.getClass();
        final Density density = (Density)composer.j(CompositionLocalsKt.LocalDensity);
        final Context applicationContext = ((Context)composer.j(q9.b)).getApplicationContext();
        // size is 200 density-independent units rounded to pixels, e.g. 400 at density 2.0.
        final int size = density.roundToPx(200.0f);
        final boolean contextChanged = composer.f(applicationContext);
        Object cachedBitmap = composer.L();
        final iz empty = yb0.a;
        // The placeholder is rebuilt when composer.f(applicationContext) is true or the slot holds
        // yb0.a; a missing drawable stores null.
        if (contextChanged || cachedBitmap == empty) {
            final Resources resources = applicationContext.getResources();
            final ThreadLocal threadLocal = eg3.a;
            final Drawable drawable = resources.getDrawable(2131165341, null);
            if (drawable != null) {
                final int intrinsicWidth = drawable.getIntrinsicWidth();
                final int intrinsicHeight = drawable.getIntrinsicHeight();
                if (drawable instanceof BitmapDrawable) {
                    final BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                    if (bitmapDrawable.getBitmap() == null) {
                        ArgumentChecks.fail("bitmap is null");
                        return null;
                    }
                    // A bitmap already at the intrinsic size is used as it is; otherwise a
                    // filtered, scaled copy is made.
                    if (intrinsicWidth == bitmapDrawable.getBitmap().getWidth() && intrinsicHeight == bitmapDrawable.getBitmap().getHeight()) {
                        cachedBitmap = bitmapDrawable.getBitmap();
                    }
                    else {
                        cachedBitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), intrinsicWidth, intrinsicHeight, true);
                    }
                }
                else {
                    // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic
                    // size; the old bounds are saved first and restored after drawing, so the
                    // drawable's bounds end as they began.
                    final Rect bounds = drawable.getBounds();
                    final int left = bounds.left;
                    final int top = bounds.top;
                    final int right = bounds.right;
                    final int bottom = bounds.bottom;
                    final Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                    drawable.draw(new Canvas(bitmap));
                    drawable.setBounds(left, top, right, bottom);
                    cachedBitmap = bitmap;
                }
            }
            else {
                cachedBitmap = null;
            }
            composer.h0(cachedBitmap);
        }
        final Bitmap placeholder = (Bitmap)cachedBitmap;
        final int n2 = $changed & 0xE ^ 0x6;
        // Reads str's group in $changed. n2 = ($changed & 0xE) ^ 6 exceeds 4 when the group is 0
        // or has bit 8 set, and only then is composer.f(str) called. A group whose bits 0x6 equal
        // 4 counts as changed without any check. A new size also rebuilds the holder, which starts
        // from sn2.x(null).
        final boolean keyChanged = (n2 > 4 && composer.f(str) || ($changed & 0x6) == 0x4) | composer.d(size);
        Object cachedState = composer.L();
        if (keyChanged || cachedState == empty) {
            cachedState = sn2.x(null);
            composer.h0(cachedState);
        }
        final el2 bitmapState = (el2)cachedState;
        final Integer boxedSize = size;
        // The str test is the one above rewritten by De Morgan, so composer.f(str) is again called
        // only when n2 exceeds 4; the loader is also rebuilt for a new state holder, size or
        // placeholder.
        final boolean loaderChanged = composer.f(bitmapState) | !((n2 <= 4 || !composer.f(str)) && ($changed & 0x6) != 0x4) | composer.d(size) | composer.h(placeholder);
        Object cachedLoader = composer.L();
        if (loaderChanged || cachedLoader == empty) {
            final xa3 loader = new xa3(str, size, placeholder, bitmapState, null);
            composer.h0(loader);
            cachedLoader = loader;
        }
        final bg1 loadBlock = (bg1)cachedLoader;
        final xg0 context = composer.R;
        // Here composer.f(str) runs on every pass, and size is checked through its boxed Integer.
        final boolean effectChanged = composer.f(str) | composer.f(boxedSize) | composer.f(placeholder);
        Object cachedEffect = composer.L();
        if (effectChanged || cachedEffect == empty) {
            cachedEffect = new e02(context, loadBlock);
            composer.h0(cachedEffect);
        }
        final e02 effect = (e02)cachedEffect;
        // While bitmapState is null, a new size-by-size bitmap erased to color 0, fully
        // transparent, is created on each pass.
        Bitmap value = (Bitmap)bitmapState.getValue();
        if (value == null) {
            value = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            value.eraseColor(0);
        }
        // The cw wrapper is rebuilt when composer.f(value) is true, so a new bitmap from the state
        // gives a new result.
        final boolean valueChanged = composer.f(value);
        Object cachedResult = composer.L();
        if (valueChanged || cachedResult == empty) {
            cachedResult = new cw(new ab(value));
            composer.h0(cachedResult);
        }
        return (cw)cachedResult;
    }
    
    /**
     * From API 26 the text goes to rg4.a. Below that, a pending tg4 for this view is cleared
     * first. Empty text hides a shown tg4 for this view and removes the long-click and hover
     * listeners, while any other text creates a new tg4 for the view.
     */
    public static void setTooltipCompat(final View view, final CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            rg4.a(view, charSequence);
        }
        else {
            final tg4 pending = tg4.y;
            if (pending != null && pending.o == view) {
                tg4.b(null);
            }
            // TextUtils.isEmpty is true for null as well as for length 0.
            if (TextUtils.isEmpty(charSequence)) {
                final tg4 shown = tg4.z;
                if (shown != null && shown.o == view) {
                    shown.a();
                }
                view.setOnLongClickListener((View.OnLongClickListener)null);
                view.setLongClickable(false);
                view.setOnHoverListener((View.OnHoverListener)null);
            }
            else {
                new tg4(view, charSequence);
            }
        }
    }
    
    /**
     * Passes the parts into ae0.a in the order j, h, i, g; orientedInsets gives the same result
     * for Horizontal.
     */
    public static final long flipped(final long insets) {
        return ae0.a(zd0.j(insets), zd0.h(insets), zd0.i(insets), zd0.g(insets));
    }
    
    /**
     * The four abstract methods are the only instance members, and none of the static helpers
     * above calls them.
     */
    public abstract Object getItemValue(final int index);
    
    public abstract fo5 getItem(final int index);
    
    public abstract Object getValueFor(final fo5 item);
    
    public abstract int getSize();
}
