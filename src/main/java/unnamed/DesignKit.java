package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// The app's design-system components that the profile bodies (ComposeLambdaImpl) and the settings
// screen (ComposeUtils) call. Nothing is drawn: each records on the composer
// (StubComposer) what a user would see and press: "text", "button" (label, enabled, its click).

final class ActionButtons {
    /** The screen's main button; it takes no click while busy. */
    static void primaryButton(String label, Function0 onClick, UiModifier modifier, Object icon, boolean busy, boolean enabled,
                              SlotComposer composer, int changed, int mask) {
        ((StubComposer) composer).button(label, enabled && !busy, onClick);
    }
}

/**
 * A notice records as a button that is always enabled. Its content must be a NoticeContent, or the
 * cast throws.
 */
final class CommonViews {
    /** A notice: its text, pressed to follow its link (the content's callback). */
    static void notice(String text, UiModifier modifier, Object icon, Object color, Object content, SlotComposer composer, int changed, int mask) {
        ((StubComposer) composer).button(text, true, ((NoticeContent) content).callback);
    }

    /**
     * Records nothing, because a divider gives the user nothing to read or press.
     */
    static void divider(UiModifier modifier, float thickness, long color, SlotComposer composer, int changed, int mask) {
    }
}

enum OptionKind {
    PRIMARY
}

final class UiHelpers {
    static final FixedArrangement topArrangement = new FixedArrangement();

    /**
     * The kind's enum name is the label, and the button is always enabled.
     */
    static void optionButton(OptionKind kind, Function0 onClick, SlotComposer composer, int changed) {
        ((StubComposer) composer).button(kind.name(), true, onClick);
    }

    static void fallbackButton(Function0 onClick, SlotComposer composer, int changed) {
        ((StubComposer) composer).button("fallback", true, onClick);
    }

    /**
     * Drawing is not recorded, so the modifier comes back unchanged and draw is never invoked.
     */
    static UiModifier drawWithContent(UiModifier modifier, Function1 draw) {
        return modifier;
    }
}

final class Widgets {
    /**
     * Every button made here records the same label, "button", and its content is not read. Such
     * buttons differ only by their click.
     */
    static void button(Function0 onClick, UiModifier modifier, boolean unused, Object shape, Object colors, Object content, SlotComposer composer,
                       int changed, int mask) {
        ((StubComposer) composer).button("button", true, onClick);
    }

    static void statusCard(ProfileState profile, UiModifier modifier, SlotComposer composer, int changed) {
    }

    static void listSection(List items, Function1 content, SlotComposer composer, int changed) {
    }
}

/** The confirm dialog: title, confirm button, dismiss button. */
final class AlertDialogs {
    /**
     * Records the title, then confirm, then dismiss. The icon and the text are not recorded.
     */
    static void confirmDialog(int changed, int mask, SettingsComposer composer, Function0 onConfirm, Function0 onDismiss, Object icon, Object text, String title, String confirm,
                  String dismiss, Object modifier) {
        StubComposer recorder = (StubComposer) composer;
        recorder.text(title);
        recorder.button(confirm, true, onConfirm);
        recorder.button(dismiss, true, onDismiss);
    }
}

/** A titled page (its title, then its content) and a page-level overlay (shown while visible; nothing to record). */
final class Pages {
    /**
     * The content runs after the title with no scope and changed 0, so its records follow the
     * title.
     */
    static void titledPage(String title, Object modifier, boolean unused, Object a, Object b, Object c, Object d, Object e, Object content, SettingsComposer composer,
                  int changed, int mask) {
        ((StubComposer) composer).text(title);
        ((Function3) content).invoke(null, composer, 0);
    }

    /**
     * Records nothing whether visible or not, and onDismiss is never invoked.
     */
    static void overlay(boolean visible, Function0 onDismiss, SettingsComposer composer, int changed) {
    }
}

/** The confirm dialog's content (ComposeUtils.ConfirmDialog; no screen shows that dialog). */
final class ConfirmDialogContent {
    /**
     * None of the arguments is kept.
     */
    ConfirmDialogContent(q44 dialogState, Function0 onConfirm, boolean enabled, Function0 onDismiss, Function0 onCancel) {
    }
}
