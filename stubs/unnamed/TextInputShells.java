/*
 * Declares shells of interaction, gesture and key-input types that carry just the fields and
 * signatures their callers read, with little behaviour behind them: each invoke method throws
 * UnsupportedOperationException, NodeLocals.currentValueOf gives null, KeyEvents.isTypedEvent
 * gives false, EditorValue.copy hands back its first argument and ignores the rest,
 * ObjectHashSet.clear and the constructors store nothing, and RangeSupport.rangesEqual only
 * compares the two longs with ==.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Shells of the Compose foundation internals (interaction nodes, gesture nodes, text key input) that
// StateActionHandler's library cases 0, 4, 12-14, 19 and 22-25 name, with the members those cases
// read. Nothing in the build creates them: the app's screens use only the app cases.

abstract class InteractionNode {
    ObjectHashSet pendingInteractions;
    Object interactionSource;
    InteractionEvent currentInteraction;

    abstract void activate();

    abstract CoroutineScope getCoroutineScope();

    abstract void onDeactivated();
}

final class ObjectHashSet {
    Object[] elements = new Object[0];
    long[] metadata = new long[0];

    void clear() {
    }
}

final class InteractionEvent {
}

final class InteractionEmitter implements Function2<Object, Object, Object> {
    InteractionEmitter(InteractionNode node, InteractionEvent interaction, Object continuation, int kind) {
    }

    @Override
    public Object invoke(Object first, Object second) {
        throw new UnsupportedOperationException("library internal, not run by the app");
    }
}

abstract class ValueLookup {
    Map<Object, Object> entries;

    abstract Object lookup(Object key);
}

final class LookupResult {
}

abstract class Condition {
    abstract Object test(Object value);
}

final class FilterSpec {
}

final class PackedValue {
    long packed;
}

abstract class GestureNode {
    abstract CoroutineScope getCoroutineScope();
}

final class Stage {
}

final class StageKey {
    static final Object LOCAL = new Object();
}

final class NodeLocals {
    static Object currentValueOf(GestureNode node, Object key) {
        return null;
    }
}

final class PressCallback {
    PressCallback(GestureNode node, long position) {
    }
}

final class PressTask implements Function2<Object, Object, Object> {
    PressTask(GestureNode node, long position, Stage stage, PressCallback callback, Object continuation) {
    }

    @Override
    public Object invoke(Object first, Object second) {
        throw new UnsupportedOperationException("library internal, not run by the app");
    }
}

final class CallbackRegistry {
    final List<Object> listeners = new ArrayList<>();
}

final class KeyEventWrapper {
    KeyEvent nativeEvent;
}

abstract class KeyInputHandler {
    EditorState editorState;
    boolean editable;
    DeadKeyCombiner deadKeyCombiner;
    KeyMapping keyMapping;
    EditorValue value;
    Object offsetMapping;
    LayoutState layoutState;
    Function1<Object, Object> onValueChange;
    UndoTracker undoTracker;

    abstract void applyCommands(List<?> commands);
}

abstract class DeadKeyCombiner {
    abstract Integer consume(KeyEvent event);
}

abstract class KeyMapping {
    abstract MappedKeyCommand map(KeyEvent event);
}

abstract class LayoutState {
    abstract Object getLayoutResult();
}

final class EditorState {
    Object pending;
}

final class InsertTextCommand {
    InsertTextCommand(String text, int cursor) {
    }
}

final class KeyEvents {
    static boolean isTypedEvent(KeyEvent event) {
        return false;
    }
}

final class MappedKeyCommand {
    boolean modifiesText;
}

final class BooleanHolder {
    boolean value;
}

final class SelectorLambda implements Function1<Object, Object> {
    SelectorLambda(MappedKeyCommand command, KeyInputHandler handler, BooleanHolder consumed, int kind) {
    }

    @Override
    public Object invoke(Object editor) {
        throw new UnsupportedOperationException("library internal, not run by the app");
    }
}

final class EditorValue {
    long selection;
    StyledText text;

    static EditorValue copy(EditorValue value, StyledText text, long selection, int mask) {
        return value;
    }
}

final class SelectionEditor {
    long selection;
    StyledText text;

    SelectionEditor(EditorValue value, Object offsetMapping, Object layoutResult, EditorState state) {
    }
}

final class RangeSupport {
    static boolean rangesEqual(long first, long second) {
        return first == second;
    }
}

final class StyledText {
}

final class UndoTracker {
    boolean forceSnapshot;
}
