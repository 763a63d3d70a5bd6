/*
 * Dispatches a one-argument function call to a bound receiver and chooses the behaviour by the
 * opcode given at construction. Most opcodes cast the argument to an action type, null-check it
 * and forward it to the receiver's onAction or a similar handler, then return Unit. Other opcodes
 * hold inline logic: ending tracked interactions, login submission, OTP and email verification
 * steps, press handling, and key input editing that returns whether the key was consumed. Lookup
 * opcodes return the receiver's result instead of Unit. Any opcode without its own case falls to
 * the default branch, which treats the receiver as a phone verification view model.
 */
package unnamed;

import android.view.KeyEvent;

import se.talrimex.refill.android.presentation.screen.loggedin.settings.main.model.SettingsAction;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.CollectionsKt;

public final class StateActionHandler extends FunctionReferenceImpl implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 25 have explicit cases, and any other value runs
     * the default branch.
     */
    public final int opcode;

    public StateActionHandler(int arity, Object target, Class owner, String name, String signature, int flags, int reference, int opcode) {
        // FunctionReferenceImpl keeps the bound receiver that invoke later reads through
        // getBoundReceiver.
        super(arity, target, owner, name, signature, flags);
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object argument) {
        // The singleton action instances are loaded once here, so the OTP and email branches can
        // compare incoming actions against them with equals.
        ResendOtpAction resendOtp = ResendOtpAction.INSTANCE;
        DismissDialogAction dismissDialog = DismissDialogAction.INSTANCE;
        ChangeNumberAction changeNumber = ChangeNumberAction.INSTANCE;
        BackAction back = BackAction.INSTANCE;
        VerifyOtpAction verifyOtp = VerifyOtpAction.INSTANCE;
        RequestOtpAction requestOtp = RequestOtpAction.INSTANCE;
        Unit unit = Unit.INSTANCE;
        // Each branch casts this receiver to the type it expects, so pairing an opcode with the
        // wrong receiver throws ClassCastException.
        Object target = getBoundReceiver();
        switch (this.opcode) {
            case 0 -> {
                boolean enabled = (Boolean) argument;
                InteractionNode node = (InteractionNode) target;
                ObjectHashSet pending = node.pendingInteractions;
                // true activates the node. false emits end events for the tracked interactions and
                // then resets all tracking state.
                if (enabled) {
                    node.activate();
                } else {
                    // End events are emitted only when an interaction source exists, but pending
                    // and currentInteraction are cleared either way.
                    if (node.interactionSource != null) {
                        Object[] elements = pending.elements;
                        long[] metadata = pending.metadata;
                        // Each long in metadata covers 8 slots with one byte per slot. lastGroup
                        // is metadata.length - 2, so the final long is never scanned, and an array
                        // shorter than 2 skips the scan entirely.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long slots = metadata[group];
                                // Groups holding only empty or deleted slots are skipped.
                                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                    // ~(group - lastGroup) >>> 31 is 0 while group < lastGroup and
                                    // 1 when group == lastGroup. For example, with lastGroup 1,
                                    // group 0 scans 8 slots and group 1 scans 7.
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A control byte under 128 has its high bit clear, and the
                                        // scan treats it as a filled slot whose element is at
                                        // index group * 8 + slot; e.g. group 2, slot 3 reads
                                        // element 19.
                                        if ((slots & 0xffL) < 128L) {
                                            InteractionEvent interaction = (InteractionEvent) elements[(group << 3) + slot];
                                            CoroutineBuilders.launch(node.getCoroutineScope(), null, new InteractionEmitter(node, interaction, null, 0), 3);
                                        }
                                        // Shifting by 8 brings the next slot's control byte into
                                        // the low byte.
                                        slots >>= 8;
                                    }
                                    // Only the last group scans fewer than 8 slots, so the scan
                                    // stops after it.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        InteractionEvent current = node.currentInteraction;
                        if (current != null) {
                            CoroutineBuilders.launch(node.getCoroutineScope(), null, new InteractionEmitter(node, current, null, 1), 3);
                        }
                    }
                    // Pending interactions are cleared only after every emitter has been launched
                    // with its own interaction.
                    pending.clear();
                    node.currentInteraction = null;
                    node.onDeactivated();
                }
                return unit;
            }
            case 1 -> {
                PhoneUpdateAction action = (PhoneUpdateAction) argument;
                // getClass() throws NullPointerException on a null action before it reaches the
                // view model; the other forwarding cases use the same guard.
                action.getClass();
                ((PhoneUpdateViewModel) target).onAction(action);
                return unit;
            }
            case 2 -> {
                FormAction action = (FormAction) argument;
                action.getClass();
                ((FormViewModel) target).onAction(action);
                return unit;
            }
            case 3 -> {
                OtpAction action = (OtpAction) argument;
                action.getClass();
                ((PhoneOtpViewModel) target).onAction(action);
                return unit;
            }
            case 4 -> {
                // Casts the lookup result to LookupResult, so a result of any other type fails
                // here.
                return (LookupResult) ((ValueLookup) target).lookup(argument);
            }
            case 5 -> {
                Boolean value = (Boolean) argument;
                value.getClass();
                ((SwitchViewModel) target).enabledState.setValue(value);
                return unit;
            }
            case 6 -> {
                OtpAction action = (OtpAction) argument;
                action.getClass();
                ((EmailChangeViewModel) target).onAction(action);
                return unit;
            }
            case 7 -> {
                ListAction action = (ListAction) argument;
                action.getClass();
                ((ListViewModel) target).onAction(action);
                return unit;
            }
            case 8 -> {
                Throwable error = (Throwable) argument;
                ((ErrorHandler) target).onError(error);
                return unit;
            }
            case 9 -> {
                LoginAction action = (LoginAction) argument;
                action.getClass();
                LoginViewModel viewModel = (LoginViewModel) target;
                viewModel.getClass();
                // Only two login actions are handled. Any other action reaches Errors.noBranch,
                // and the method then returns null instead of Unit.
                if (action.equals(LoginNavigateAction.INSTANCE)) {
                    viewModel.navigator.navigate(LoginNavigationTarget.INSTANCE);
                } else {
                    if (!action.equals(LoginSubmitAction.INSTANCE)) {
                        Errors.noBranch();
                        return null;
                    }
                    // Both credentials are read as plain strings from text field snapshots before
                    // the state is replaced. They are then handed to the login coroutine.
                    String login = viewModel.getState().loginField.snapshot().text.toString();
                    String password = viewModel.getState().passwordField.snapshot().text.toString();
                    viewModel.setState(LoginStateKt.copy(viewModel.getState(), false, false, true, 15));
                    // Runs in the view model scope, so the login work is cancelled together with
                    // that scope.
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new LoginLambda(login, password, viewModel), 3);
                }
                return unit;
            }
            case 10 -> {
                OtpAction action = (OtpAction) argument;
                action.getClass();
                OtpViewModel viewModel = (OtpViewModel) target;
                // The navigator, the backing mutableState and its read-only view are read once for
                // all the OTP actions below.
                Navigator navigator = viewModel.navigator;
                MutableStateFlow mutableState = viewModel.mutableState;
                StateFlowView state = viewModel.state;
                if (action.equals(requestOtp)) {
                    // A request starts only when the current state allows it; otherwise the action
                    // is ignored.
                    if (((OtpUiState) state.source.getValue()).canRequestOtp) {
                        String contact = TextFields.textOf(((OtpUiState) state.source.getValue()).contactInput);
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new RequestOtpTask(viewModel, contact, false, null), 3);
                    }
                } else if (action.equals(OtpNavigateAction.INSTANCE)) {
                    navigator.navigate(OtpNavigationTarget.INSTANCE);
                } else if (action.equals(verifyOtp)) {
                    MutableStateFlow source = state.source;
                    if (((OtpUiState) source.getValue()).canVerify) {
                        String contact = TextFields.textOf(((OtpUiState) source.getValue()).contactInput);
                        String code = TextFields.textOf(((OtpUiState) source.getValue()).codeInput);
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new VerifyOtpTask(viewModel, contact, code, null), 3);
                    }
                } else if (action.equals(resendOtp)) {
                    String contact = TextFields.textOf(((OtpUiState) state.source.getValue()).contactInput);
                    // Resend uses the same task as a request but with the flag set to true, and it
                    // skips the canRequestOtp check.
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new RequestOtpTask(viewModel, contact, true, null), 3);
                } else if (action.equals(back)) {
                    // Step ordinal 0 navigates back out of the screen, ordinal 1 rewrites the
                    // state in place, and any other ordinal reaches Errors.noBranch and returns
                    // null.
                    int ordinal = ((OtpUiState) state.source.getValue()).step.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            Errors.noBranch();
                            return null;
                        }
                        Object value;
                        // Retry loop: read the value, build a copy, and try again if another
                        // writer changed the value in between, so no concurrent update is lost.
                        while (!mutableState.compareAndSet(value = mutableState.getValue(),
                                OtpUiState.copy((OtpUiState) value, null, false, 0, false, false, 0, null, false, false, true, false,
                                false, false, 61439))) {}
                    } else {
                        navigator.navigateBack();
                    }
                } else if (action.equals(changeNumber)) {
                    Object value;
                    // The same retry loop, this time passing OtpStep.RequestOtp to copy.
                    while (!mutableState.compareAndSet(value = mutableState.getValue(),
                            OtpUiState.copy((OtpUiState) value, OtpStep.RequestOtp, false, 0, false, false, 0, null, false, false, false,
                            false, false, false, 61438))) {}
                } else if (action.equals(dismissDialog)) {
                    Object value;
                    while (!mutableState.compareAndSet(value = mutableState.getValue(),
                            OtpUiState.copy((OtpUiState) value, null, false, 0, false, false, 0, null, false, false, false, false,
                            false, false, 53247))) {}
                } else if (action instanceof OtpCodeChanged) {
                    // The new code replaces the whole text of the code field's editor, and a
                    // Fetcher coroutine is then launched with it.
                    String code = ((OtpCodeChanged) action).code;
                    TextEditor editor = ((OtpUiState) state.source.getValue()).codeInput;
                    TextBuffer buffer = editor.startEdit();
                    // finishEdit runs in finally, so the edit session is closed even if replace or
                    // commit throws.
                    try {
                        buffer.replace(0, buffer.text.length(), code);
                        editor.commit(buffer);
                    } finally {
                        editor.finishEdit(false);
                    }
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new Fetcher(viewModel, code, null, 2), 3);
                }
                return unit;
            }
            case 11 -> {
                OtpAction action = (OtpAction) argument;
                action.getClass();
                // Mirrors case 10 with email-specific tasks. It has no navigate action, and back
                // compares the step with RequestOtp directly, so every other step rewrites the
                // state instead of reaching noBranch.
                EmailViewModel viewModel = (EmailViewModel) target;
                MutableStateFlow mutableState = viewModel.mutableState;
                StateFlowView state = viewModel.state;
                if (action.equals(requestOtp)) {
                    if (((OtpUiState) state.source.getValue()).canRequestOtp) {
                        String contact = TextFields.textOf(((OtpUiState) state.source.getValue()).contactInput);
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new VerifyEmailContinuation(viewModel, contact, false, null), 3);
                    }
                } else if (action.equals(verifyOtp)) {
                    MutableStateFlow source = state.source;
                    if (((OtpUiState) source.getValue()).canVerify) {
                        String contact = TextFields.textOf(((OtpUiState) source.getValue()).contactInput);
                        String code = TextFields.textOf(((OtpUiState) source.getValue()).codeInput);
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new VerifyEmailCoroutine(viewModel, contact, code, null), 3);
                    }
                } else {
                    boolean isBack = action.equals(back);
                    OtpStep requestStep = OtpStep.RequestOtp;
                    if (isBack) {
                        if (((OtpUiState) state.source.getValue()).step == requestStep) {
                            viewModel.navigator.navigateBack();
                        } else {
                            Object value;
                            while (!mutableState.compareAndSet(value = mutableState.getValue(),
                                    OtpUiState.copy((OtpUiState) value, null, false, 0, false, false, 0, null, false, false, true,
                                    false, false, false, 61439))) {}
                        }
                    } else if (action.equals(changeNumber)) {
                        Object value;
                        while (!mutableState.compareAndSet(value = mutableState.getValue(),
                                OtpUiState.copy((OtpUiState) value, requestStep, false, 0, false, false, 0, null, false, false, false,
                                false, false, false, 61438))) {}
                    } else if (action.equals(dismissDialog)) {
                        Object value;
                        while (!mutableState.compareAndSet(value = mutableState.getValue(),
                                OtpUiState.copy((OtpUiState) value, null, false, 0, false, false, 0, null, false, false, false,
                                false, false, false, 53247))) {}
                    } else if (action.equals(resendOtp)) {
                        String contact = TextFields.textOf(((OtpUiState) state.source.getValue()).contactInput);
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new VerifyEmailContinuation(viewModel, contact, true, null), 3);
                    } else if (action instanceof OtpCodeChanged) {
                        String code = ((OtpCodeChanged) action).code;
                        TextEditor editor = ((OtpUiState) state.source.getValue()).codeInput;
                        TextBuffer buffer = editor.startEdit();
                        try {
                            buffer.replace(0, buffer.text.length(), code);
                            editor.commit(buffer);
                        } finally {
                            editor.finishEdit(false);
                        }
                        // Same code edit as in case 10, but the Fetcher is built with a different
                        // mode number.
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new Fetcher(viewModel, code, null, 6), 3);
                    }
                }
                return unit;
            }
            case 12 -> {
                // Reads entries directly by key instead of going through lookup as cases 4, 19 and
                // 25 do.
                return ((ValueLookup) target).entries.get(argument);
            }
            case 13 -> {
                return ((Condition) target).test(argument);
            }
            case 14 -> {
                ((FilterSpec) target).getClass();
                // Only the receiver is null-checked; this predicate accepts every argument.
                return Boolean.TRUE;
            }
            case 15 -> {
                CheckoutAction action = (CheckoutAction) argument;
                action.getClass();
                ((CheckoutViewModel) target).onAction(action);
                return unit;
            }
            case 16 -> {
                String value = (String) argument;
                value.getClass();
                ProductViewModel viewModel = (ProductViewModel) target;
                viewModel.getClass();
                OrderRoute args = viewModel.getRoute();
                // Navigates to the catalog with the chosen value and the order flow taken from the
                // current route.
                viewModel.getHost().navigate(new CatalogArgs(value, args.getOrderFlow()));
                return unit;
            }
            case 17 -> {
                String city = (String) argument;
                city.getClass();
                CatalogProductsViewModel viewModel = (CatalogProductsViewModel) target;
                viewModel.getClass();
                CatalogArgs selection = viewModel.selection;
                // Combines the stored selection's groupId with the chosen city and leaves the
                // third argument null.
                viewModel.router.navigate(new FilteredProductsArgs(selection.groupId, city, null));
                return unit;
            }
            case 18 -> {
                // The settings screen builds its handleAction reference with this opcode too (ComposeUtils).
                if (target instanceof SettingsViewModel settings) {
                    // Settings receivers are checked first, so the ProfileAction cast below is
                    // only reached for other receivers.
                    settings.handleAction((SettingsAction) argument);
                    return unit;
                }
                ProfileAction action = (ProfileAction) argument;
                action.getClass();
                ((ProfileViewModel) target).onAction(action);
                return unit;
            }
            case 19 -> {
                // Same lookup as cases 4 and 25, with the result cast to Integer.
                return (Integer) ((ValueLookup) target).lookup(argument);
            }
            case 20 -> {
                SimRegistrationAction action = (SimRegistrationAction) argument;
                action.getClass();
                ((SimRegistrationViewModel) target).onAction(action);
                return unit;
            }
            case 21 -> {
                PhoneDetailAction action = (PhoneDetailAction) argument;
                action.getClass();
                ((PhoneDetailViewModel) target).onAction(action);
                return unit;
            }
            case 22 -> {
                // The argument wraps a packed long position, which is unwrapped here and passed on
                // unchanged.
                long position = ((PackedValue) argument).packed;
                GestureNode node = (GestureNode) target;
                node.getClass();
                Stage stage = (Stage) NodeLocals.currentValueOf(node, StageKey.LOCAL);
                // Without a Stage in the node's locals, the press is ignored and no coroutine
                // starts.
                if (stage != null) {
                    PressCallback callback = new PressCallback(node, position);
                    CoroutineBuilders.launch(node.getCoroutineScope(), null, new PressTask(node, position, stage, callback, null), 3);
                }
                return unit;
            }
            case 23 -> {
                Function1 action = (Function1) argument;
                ((CallbackRegistry) target).listeners.add(action);
                return unit;
            }
            case 24 -> {
                // Returns a Boolean telling whether the key event was consumed, unlike the cases
                // that return Unit.
                KeyEvent keyEvent = ((KeyEventWrapper) argument).nativeEvent;
                KeyInputHandler handler = (KeyInputHandler) target;
                EditorState editorState = handler.editorState;
                boolean editable = handler.editable;
                InsertTextCommand command;
                Integer codePoint;
                // Typed keys go through the dead-key combiner first. A null code point leaves
                // command null, and the event falls through to the key-mapping path.
                if (KeyEvents.isTypedEvent(keyEvent) && (codePoint = handler.deadKeyCombiner.consume(keyEvent)) != null) {
                    int value = codePoint;
                    // appendCodePoint can produce two chars; e.g. 0x1F600 gives a surrogate pair.
                    String text = new StringBuilder().appendCodePoint(value).toString();
                    command = new InsertTextCommand(text, 1);
                } else {
                    command = null;
                }
                boolean handled = true;
                // Inserting text needs an editable field; on a read-only field the typed key is
                // reported as not handled.
                if (command != null) {
                    if (editable) {
                        handler.applyCommands(CollectionsKt.listOf(command));
                        editorState.pending = null;
                    } else {
                        handled = false;
                    }
                } else if (CoroutineBuilders.keyEventType(keyEvent) == 2) {
                    MappedKeyCommand keyCommand = handler.keyMapping.map(keyEvent);
                    // Commands that modify text are dropped on read-only fields, while commands
                    // that don't still run.
                    if (keyCommand != null && (!keyCommand.modifiesText || editable)) {
                        BooleanHolder consumed = new BooleanHolder();
                        consumed.value = true;
                        SelectorLambda applyCommand = new SelectorLambda(keyCommand, handler, consumed, 22);
                        EditorValue current;
                        // The command works on a SelectionEditor built from the current value, the
                        // offset mapping, the layout result and the editor state, and it changes
                        // that editor rather than the handler's value.
                        SelectionEditor selectionEditor = new SelectionEditor(current = handler.value, handler.offsetMapping, handler.layoutState.getLayoutResult(), editorState);
                        applyCommand.invoke(selectionEditor);
                        boolean sameSelection = RangeSupport.rangesEqual(selectionEditor.selection, current.selection);
                        StyledText text = selectionEditor.text;
                        // onValueChange fires only when the selection or the text actually
                        // changed, and it receives a copy of the current value with both replaced.
                        if (!sameSelection || !Intrinsics.areEqual(text, current.text)) {
                            handler.onValueChange.invoke(EditorValue.copy(current, text, selectionEditor.selection, 4));
                        }
                        UndoTracker undoTracker = handler.undoTracker;
                        if (undoTracker != null) {
                            undoTracker.forceSnapshot = true;
                        }
                        // The command may clear consumed, which lets the event pass on even though
                        // the command ran.
                        handled = consumed.value;
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 25 -> {
                return (Integer) ((ValueLookup) target).lookup(argument);
            }
            default -> {
                // Reached for every opcode without its own case.
                PhoneVerificationAction action = (PhoneVerificationAction) argument;
                action.getClass();
                ((PhoneVerificationViewModel) target).onAction(action);
                return unit;
            }
        }
    }
}
