/*
 * Renders one of ten screen bodies from a single Function3 object. invoke reads switchId and
 * either runs an inline case (0 to 6, plus a default for every other value) or delegates to
 * renderContent (7) or renderStatus (8). Each body casts the three captured Objects to its own
 * types, so the constructor used and the switchId must agree, or a ClassCastException follows.
 * Each body gates on the change flags, opens layout nodes with startReusableNode and closes them
 * with end(true), and caches click callbacks through rememberedValue, rebuilding them only when
 * their captured inputs change. Every path returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;

import java.util.Date;
import java.util.List;

import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow;
import se.talrimex.refill.android.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

/**
 * Composable content for several screens; {@code switchId} selects which body is rendered
 * and how the captured values are interpreted.
 */
public final class ScreenContentLambda implements Function3 {
    /**
     * Selects the body in invoke. Values 0 to 8 pick a specific body; any other value, negative
     * ones included, falls to the default section body.
     */
    public final int switchId;
    /**
     * First captured value, cast per case. For example, it is an ErrorState for 0, a String for 1,
     * a ScrollConnectionHolder for 4 and a nullable Integer resource id for 6.
     */
    public final Object primary;
    /**
     * Case 6 casts this to a String fallback text. Every other case casts it to Function1, the
     * action that the cached click and content callbacks are built around.
     */
    public final Object callback;
    /**
     * Third captured value. It is a Context in cases 0, 5 and 7, and otherwise a list, list state,
     * payment details, scroll holder, action scope or section handler. Case 1 allows it to be
     * null.
     */
    public final Object extra;

    /**
     * Stores the second argument in extra and the Function1 in callback, the opposite slot order
     * from the Object-only constructor at the end of the class. When the third argument's static
     * type is Function1, Java overload resolution picks this more specific constructor, so callers
     * must know which mapping they get.
     */
    public ScreenContentLambda(Object first, Object second, Function1 action, int mode) {
        this.switchId = mode;
        this.primary = first;
        this.extra = second;
        this.callback = action;
    }

    /**
     * Body for switchId 7. It draws a top-aligned column with a title and a picker showing the
     * selected option, then a full-width register button placed after the column closes. The
     * picker click is cached as a ForwardCallback keyed on action, and the button click as a
     * ContextActionCallback keyed on action and context.
     */
    private final Object renderContent(Object scope, Object composer, Object changed) {
        FieldFormState formState = (FieldFormState) this.primary;
        Function1 action = (Function1) this.callback;
        Context context = (Context) this.extra;
        ContentScope columnScope = (ContentScope) scope;
        UiComposer comp = (UiComposer) composer;
        // Unboxing the flags throws NullPointerException if changed is null, before any node is
        // emitted.
        int flags = (Integer) changed;
        // getClass() on a null scope throws NullPointerException, so a missing scope fails early.
        // This body does not otherwise read the scope, which is why no scope bits are derived into
        // the flags here.
        columnScope.getClass();
        // The second argument is true unless bits 0 and 4 together read exactly 16. Flags 16 give
        // 16 & 0x11 = 16, so false is passed; flags 17 give 17 and flags 0 give 0, and both pass
        // true. Bit 0 is passed on its own as the first argument.
        if (comp.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
            ColumnPolicy policy = ColumnPolicyFactory.create(LayoutKit.top, UiDefaults.start, comp, 0);
            // Long.hashCode folds the 64-bit compound key into an int by xoring its high and low
            // halves. For example, 0x1_0000_0002 becomes 1 ^ 2 = 3. The result is handed to the
            // node through keyHashSetter.
            int keyHash = Long.hashCode(comp.compoundKeyHash);
            LocalValues locals = comp.currentLocals();
            EmptyModifier base = EmptyModifier.INSTANCE;
            UiModifier modifier = ModifierMaterializer.materialize(comp, base);
            UiNodeFactory.companion.getClass();
            NodeConstructor constructor = NodeSetters.constructor;
            // Opens the column node. A new node is built from the constructor only while
            // inserting; otherwise the existing node is reused. The setter calls that follow run
            // while this node is current, before its children are emitted. The end(true) below
            // closes it.
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(constructor);
            } else {
                comp.useNode();
            }
            NodeUpdater.set(comp, NodeSetters.measurePolicySetter, policy);
            NodeUpdater.set(comp, NodeSetters.localsSetter, locals);
            NodeUpdater.setKeyHash(comp, keyHash, NodeSetters.keyHashSetter);
            NodeUpdater.init(comp, NodeSetters.initializer);
            NodeUpdater.set(comp, NodeSetters.modifierSetter, modifier);
            TextComponents.text(UiResources.stringResource(R.string.sim_registration_choose, comp), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, comp, 0, 0, 262142);
            // Reads the selected option's label directly, so formState.selected has to be non-null
            // when this body runs.
            String selectedLabel = formState.selected.label;
            boolean changedAction = comp.changed(action);
            Object onFieldClick = comp.rememberedValue();
            UiDefaults empty = ComposerConstants.empty;
            // Rebuilds the picker callback only when action differs from the previous pass or the
            // remembered slot still holds the empty sentinel. Otherwise the same callback object
            // is passed again.
            if (changedAction || onFieldClick == empty) {
                onFieldClick = new ForwardCallback(action, 8);
                comp.updateRememberedValue(onFieldClick);
            }
            // Passes false as the enabled flag when formState.options is empty, and passes
            // formState.error through to the picker. Top padding of 32 comes from paddingEach, in
            // the slot that case 2 fills with the inset's top value.
            ButtonKit.pickerField(selectedLabel, (Function0) onFieldClick, !formState.options.isEmpty(), formState.error, PaddingModifiers.paddingEach(base, 0.0F, 32.0F, 0.0F, 0.0F, 13), comp, 24576);
            // Closes the column node. The register button below therefore becomes a sibling of the
            // column, not one of its children.
            comp.end(true);
            String label = UiResources.stringResource(R.string.sim_registration_register, comp);
            boolean loading = formState.loading;
            FillModifier fillWidth = SizeModifiers.fillWidth;
            // The non-short-circuit | runs both change checks on every pass. The click is rebuilt
            // when either the action or the context instance differs.
            boolean changedAny = comp.changed(action) | comp.changedInstance(context);
            Object onClick = comp.rememberedValue();
            if (changedAny || onClick == empty) {
                onClick = new ContextActionCallback(action, context, 1);
                comp.updateRememberedValue(onClick);
            }
            // The button spans the full width and shows formState.loading as its loading flag.
            ButtonKit.primaryButton(label, (Function0) onClick, fillWidth, null, loading, false, comp, 384, 40);
        } else {
            // When shouldExecute declines, the composer skips to the end of this group, so none of
            // the body above runs and no callback is rebuilt.
            comp.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body for switchId 8. It draws a refresh indicator, a weighted lazy list with 12 spacing, and
     * a load-more button that appears only while listState.finished is false. The list content is
     * a ListCallback cached on listState and action; the button's ForwardCallback is cached on
     * action alone.
     */
    private final Object renderStatus(Object scope, Object composer, Object changed) {
        RefreshState refreshState = (RefreshState) this.primary;
        ListScreenState listState = (ListScreenState) this.extra;
        Function1 action = (Function1) this.callback;
        ContentScope columnScope = (ContentScope) scope;
        UiComposer comp = (UiComposer) composer;
        int flags = (Integer) changed;
        columnScope.getClass();
        // When bits 1 and 2 are both clear, sets one of them from the scope: 4 if it changed, 2 if
        // not. Starting from flags 16, an unchanged scope gives 18, and 18 & 0x13 = 18 passes
        // false; a changed scope gives 20, whose masked value is 16, so true is passed.
        if ((flags & 6) == 0) {
            flags |= comp.changed(columnScope) ? 4 : 2;
        }
        if (comp.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            // The indicator reads listState.refreshing, the same flag that disables the load-more
            // button below, so both reflect one state.
            LayoutKit.refreshIndicator(refreshState, listState.refreshing, comp, 0);
            SpacedArrangement spacing = new SpacedArrangement(12.0F, true, new AlignmentLambda(7, (byte) 0));
            FillModifier fillWidth = SizeModifiers.fillWidth;
            // The list's modifier is weighted through the column scope. Bodies that read their
            // scope (cases 1, 2 and 8) are exactly the ones that fold the scope's change state
            // into the flags.
            UiModifier weighted = ContentScope.weighted(columnScope, fillWidth);
            boolean changedAny = comp.changedInstance(listState) | comp.changed(action);
            Object content = comp.rememberedValue();
            UiDefaults empty = ComposerConstants.empty;
            if (changedAny || content == empty) {
                content = new ListCallback(13, listState, action);
                comp.updateRememberedValue(content);
            }
            // The list content is supplied only through the cached ListCallback. A new list state
            // or action therefore yields a new content lambda, and an unchanged pair reuses the
            // old one.
            ScrollKit.lazyColumn(weighted, null, null, spacing, null, null, false, null, (Function1) content, comp, 24576, 494);
            if (!listState.finished) {
                // Each branch opens a replace group with its own key and closes it with
                // end(false). The finished branch emits an empty group, so group opens and closes
                // stay paired either way.
                comp.startReplaceGroup(88820578);
                String label = UiResources.stringResource(R.string.screen_list_more, comp);
                // For example, refreshing true gives enabled false, so the button is disabled
                // while a refresh is in progress.
                boolean enabled = !listState.refreshing;
                boolean changedAction = comp.changed(action);
                Object onClick = comp.rememberedValue();
                if (changedAction || onClick == empty) {
                    onClick = new ForwardCallback(action, 9);
                    comp.updateRememberedValue(onClick);
                }
                ButtonKit.primaryButton(label, (Function0) onClick, fillWidth, null, false, enabled, comp, 384, 24);
                comp.end(false);
            } else {
                comp.startReplaceGroup(89098617);
                comp.end(false);
            }
        } else {
            comp.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Dispatches on switchId. Values shared by several cases are read once up front: the empty
     * modifier, the empty sentinel that marks an unfilled remembered slot, and Unit. The three
     * captured fields are copied to locals that each case casts to its own types.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        int mode = this.switchId;
        EmptyModifier base = EmptyModifier.INSTANCE;
        UiDefaults empty = ComposerConstants.empty;
        Unit done = Unit.INSTANCE;
        Object callbackValue = this.callback;
        Object extraValue = this.extra;
        Object primaryValue = this.primary;
        // Stays false. The default case uses it as the else branch of its gate, so that gate gives
        // the same result as the (flags & 0x11) != 16 test in the other cases.
        boolean fallback = false;
        switch (mode) {
            case 0:
                {
                    // Case 0 is an error screen. It draws a full-size, vertically centred column
                    // holding either the error message with a hint or a general error text, then a
                    // full-width retry or reload button.
                    ErrorState errorState = (ErrorState) primaryValue;
                    Function1 action = (Function1) callbackValue;
                    Context context = (Context) extraValue;
                    ContentScope columnScope = (ContentScope) scope;
                    UiComposer comp = (UiComposer) composer;
                    int flags = (Integer) changed;
                    columnScope.getClass();
                    // Same 0x11 gate as renderContent. This case does not read its scope beyond
                    // the null check, so no scope bits are derived.
                    if (comp.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        FillModifier fillSize = SizeModifiers.fillSize;
                        CenteredArrangement centered = LayoutKit.centerVertical;
                        HorizontalAlignment start = UiDefaults.start;
                        ColumnPolicy policy = ColumnPolicyFactory.create(centered, start, comp, 6);
                        int keyHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues locals = comp.currentLocals();
                        UiModifier modifier = ModifierMaterializer.materialize(comp, fillSize);
                        UiNodeFactory.companion.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        // The setters, constructor and initializer are held in locals because the
                        // nested column below reuses all of them for its own node.
                        NodeSetter policySetter = NodeSetters.measurePolicySetter;
                        NodeUpdater.set(comp, policySetter, policy);
                        NodeSetter localsSetter = NodeSetters.localsSetter;
                        NodeUpdater.set(comp, localsSetter, locals);
                        Integer boxedHash = keyHash;
                        NodeSetter keyHashSetter = NodeSetters.keyHashSetter;
                        NodeUpdater.setKeyHash(comp, boxedHash, keyHashSetter);
                        NodeInitializer initializer = NodeSetters.initializer;
                        NodeUpdater.init(comp, initializer);
                        NodeSetter modifierSetter = NodeSetters.modifierSetter;
                        NodeUpdater.set(comp, modifierSetter, modifier);
                        // A non-null message selects the detailed layout. Each branch has its own
                        // replace-group key, so the two layouts are kept apart as distinct groups.
                        if (errorState.message != null) {
                            comp.startReplaceGroup(1091588459);
                            // Nested column with 16 spacing between the message and the hint. It
                            // is a separate node, closed by end(true) before the group's own
                            // end(false).
                            ColumnPolicy innerPolicy = ColumnPolicyFactory.create(new SpacedArrangement(16.0F, true, new AlignmentLambda(7, (byte) 0)), start, comp, 6);
                            int innerHash = Long.hashCode(comp.compoundKeyHash);
                            LocalValues innerLocals = comp.currentLocals();
                            UiModifier innerModifier = ModifierMaterializer.materialize(comp, base);
                            comp.startReusableNode();
                            if (comp.inserting) {
                                comp.createNode(constructor);
                            } else {
                                comp.useNode();
                            }
                            NodeUpdater.set(comp, policySetter, innerPolicy);
                            NodeUpdater.set(comp, localsSetter, innerLocals);
                            // Takes the same key-hash setter and initializer that the outer node
                            // passes to separate setKeyHash and init calls, handling both steps
                            // for the nested node.
                            ComposeHelpers.updateKeyHash(innerHash, comp, keyHashSetter, comp, initializer);
                            NodeUpdater.set(comp, modifierSetter, innerModifier);
                            String message = errorState.message;
                            // The message is bold and uses the emphasis variant of the current
                            // typography, read through comp.consume.
                            TextStyleSpec style = TypographyStyles.emphasis((TypographySet) comp.consume(TypographyLocals.current));
                            TextComponents.text(message, null, 0L, 0L, FontWeightSpec.bold, 0L, null, null, 0L, 0, false, 0, 0, style, comp, 1572864, 0,
                                    131006);
                            TextComponents.text(UiResources.stringResource(R.string.screen_error_hint, comp), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    comp, 0, 0, 262142);
                            comp.end(true);
                            comp.end(false);
                        } else {
                            comp.startReplaceGroup(1092011764);
                            TextComponents.text(UiResources.stringResource(R.string.screen_error_general, comp), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    comp, 0, 0, 262142);
                            comp.end(false);
                        }
                        // The group key and the string id follow the same message test, so the
                        // label's group changes together with its text. A message gives the retry
                        // label; no message gives the reload label.
                        int groupKey = errorState.message != null ? 173779866 : 173782296;
                        int textId = errorState.message != null ? R.string.screen_error_retry : R.string.screen_error_reload;
                        String label = ComposeHelpers.stringInGroup(comp, groupKey, textId, comp, false);
                        boolean loading = errorState.loading;
                        FillModifier fillWidth = SizeModifiers.fillWidth;
                        // All three checks run because of |. errorState is included because the
                        // ErrorCallback captures it along with action and context, so a changed
                        // state replaces the cached click.
                        boolean changedAny = comp.changed(errorState) | comp.changed(action) | comp.changedInstance(context);
                        Object onClick = comp.rememberedValue();
                        if (changedAny || onClick == empty) {
                            onClick = new ErrorCallback(errorState, action, context, 3);
                            comp.updateRememberedValue(onClick);
                        }
                        // The button reflects errorState.loading and spans the full width.
                        ButtonKit.primaryButton(label, (Function0) onClick, fillWidth, null, loading, false, comp, 384, 40);
                        // Closes the outer centred column that was opened before the message
                        // branch.
                        comp.end(true);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return done;
                }
            case 1:
                {
                    // Case 1 is a result screen. It draws a weighted column with a circular badge
                    // icon, a headline formatted from subject and an optional payment-details
                    // block. A row with close and continue buttons follows as a sibling after the
                    // column.
                    String subject = (String) primaryValue;
                    // details may be null; the details block below is emitted only when it is
                    // present.
                    PaymentDetails details = (PaymentDetails) extraValue;
                    Function1 action = (Function1) callbackValue;
                    ContentScope columnScope = (ContentScope) scope;
                    UiComposer comp = (UiComposer) composer;
                    int flags = (Integer) changed;
                    columnScope.getClass();
                    // Same scope-derived flag step as renderStatus. Here it is needed because the
                    // column's modifier is weighted through columnScope.
                    if ((flags & 6) == 0) {
                        flags |= comp.changed(columnScope) ? 4 : 2;
                    }
                    if (comp.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        SpacedArrangement spacing = new SpacedArrangement(24.0F, true, new AlignmentLambda(7, (byte) 0));
                        UiModifier weighted = ContentScope.weighted(columnScope, SizeModifiers.fillWidth);
                        HorizontalAlignment start = UiDefaults.start;
                        ColumnPolicy policy = ColumnPolicyFactory.create(spacing, start, comp, 6);
                        int keyHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues locals = comp.currentLocals();
                        UiModifier modifier = ModifierMaterializer.materialize(comp, weighted);
                        UiNodeFactory.companion.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeSetter policySetter = NodeSetters.measurePolicySetter;
                        NodeUpdater.set(comp, policySetter, policy);
                        NodeSetter localsSetter = NodeSetters.localsSetter;
                        NodeUpdater.set(comp, localsSetter, locals);
                        Integer boxedHash = keyHash;
                        NodeSetter keyHashSetter = NodeSetters.keyHashSetter;
                        NodeUpdater.setKeyHash(comp, boxedHash, keyHashSetter);
                        NodeInitializer initializer = NodeSetters.initializer;
                        NodeUpdater.init(comp, initializer);
                        NodeSetter modifierSetter = NodeSetters.modifierSetter;
                        NodeUpdater.set(comp, modifierSetter, modifier);
                        // The badge is 150 square, clipped to a circle and filled with the badge
                        // colour. Centring is appended with then, after the size, clip and
                        // background in the modifier chain.
                        UiModifier badge = PaddingModifiers.background(ClipModifiers.clip(SizeModifiers.size(base, 150.0F), Shapes.circle), Palette.badgeBackground, ComposeKit.rectangleShape);
                        HorizontalAlignment centerHorizontally = UiDefaults.centerHorizontally;
                        UiModifier alignedBadge = badge.then(new AlignElement(centerHorizontally));
                        // The box centres its only child, the 100-sized tinted icon, inside the
                        // 150 badge. The box node is closed right after the icon.
                        LayoutPolicy boxPolicy = BoxPolicyFactory.create(UiDefaults.center, false);
                        int boxHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues boxLocals = comp.currentLocals();
                        UiModifier boxModifier = ModifierMaterializer.materialize(comp, alignedBadge);
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, policySetter, boxPolicy);
                        NodeUpdater.set(comp, localsSetter, boxLocals);
                        ComposeHelpers.updateKeyHash(boxHash, comp, keyHashSetter, comp, initializer);
                        NodeUpdater.set(comp, modifierSetter, boxModifier);
                        PainterRef painter = Painters.painterResource(2131165268, comp, 6);
                        String description = UiResources.stringResource(R.string.result_icon_description, comp);
                        long tint = Palette.iconTint;
                        IconComponent.icon(painter, description, SizeModifiers.size(base, 100.0F), tint, comp, 3456, 0);
                        comp.end(true);
                        // subject is the single format argument of the headline string.
                        String headline = UiResources.formattedString(R.string.result_headline, new Object[]{subject}, comp);
                        TextComponents.text(headline, null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                                0, 0, null, comp, 0, 0, 262142);
                        // A non-null details value selects the group with the details column.
                        // Otherwise an empty group with a different key is emitted, so groups stay
                        // paired.
                        if (details != null) {
                            comp.startReplaceGroup(-1572382869);
                            ColumnPolicy detailsPolicy = ColumnPolicyFactory.create(new SpacedArrangement(16.0F, true, new AlignmentLambda(7, (byte) 0)), start, comp, 6);
                            int detailsHash = Long.hashCode(comp.compoundKeyHash);
                            LocalValues detailsLocals = comp.currentLocals();
                            UiModifier detailsModifier = ModifierMaterializer.materialize(comp, base);
                            comp.startReusableNode();
                            if (comp.inserting) {
                                comp.createNode(constructor);
                            } else {
                                comp.useNode();
                            }
                            NodeUpdater.set(comp, policySetter, detailsPolicy);
                            NodeUpdater.set(comp, localsSetter, detailsLocals);
                            ComposeHelpers.updateKeyHash(detailsHash, comp, keyHashSetter, comp, initializer);
                            NodeUpdater.set(comp, modifierSetter, detailsModifier);
                            TextComponents.text(UiResources.stringResource(R.string.result_payment_details, comp), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    comp, 0, 0, 262142);
                            // The card's body is a composable lambda with a fixed key wrapping a
                            // ProductCallback over details, so the card's inner content is drawn
                            // by that callback, not inline here.
                            UiResources.card(null, null, false, 0L, ComposeKit.composableLambda(1688831118, new ProductCallback(0, details), comp), comp, 24576, 15);
                            // The note uses the small style of the current typography.
                            TextComponents.text(UiResources.stringResource(R.string.result_payment_note, comp), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    ((TypographySet) comp.consume(TypographyLocals.current)).small, comp, 0, 0, 131070);
                            comp.end(true);
                            comp.end(false);
                        } else {
                            comp.startReplaceGroup(-1571019210);
                            comp.end(false);
                        }
                        // Closes the weighted outer column. The button row that follows is its
                        // sibling, outside the weighted area.
                        comp.end(true);
                        // Row spaced 16 and centred vertically. Each button gets
                        // RowWeights.equal() as its modifier.
                        RowPolicy rowPolicy = RowPolicyFactory.create(new SpacedArrangement(16.0F, true, new AlignmentLambda(7, (byte) 0)), UiDefaults.centerVertically, comp, 6);
                        int rowHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues rowLocals = comp.currentLocals();
                        UiModifier rowModifier = ModifierMaterializer.materialize(comp, base);
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, policySetter, rowPolicy);
                        NodeUpdater.set(comp, localsSetter, rowLocals);
                        ComposeHelpers.updateKeyHash(rowHash, comp, keyHashSetter, comp, initializer);
                        NodeUpdater.set(comp, modifierSetter, rowModifier);
                        String secondaryLabel = UiResources.stringResource(R.string.result_close, comp);
                        boolean changedAction = comp.changed(action);
                        Object onSecondary = comp.rememberedValue();
                        if (changedAction || onSecondary == empty) {
                            // Close and continue each wrap the same action in a ContextCallback
                            // with a different number. Each has its own remembered slot, so action
                            // is checked for change once per slot.
                            onSecondary = new ContextCallback(action, 2);
                            comp.updateRememberedValue(onSecondary);
                        }
                        ControlKit.secondaryButton(secondaryLabel, (Function0) onSecondary, RowWeights.equal(), false, false, comp, 0, 24);
                        String primaryLabel = UiResources.stringResource(R.string.result_continue, comp);
                        boolean changedActionAgain = comp.changed(action);
                        Object onPrimary = comp.rememberedValue();
                        if (changedActionAgain || onPrimary == empty) {
                            onPrimary = new ContextCallback(action, 3);
                            comp.updateRememberedValue(onPrimary);
                        }
                        ButtonKit.primaryButton(primaryLabel, (Function0) onPrimary, RowWeights.equal(), null, false, false, comp, 0, 56);
                        // Closes the button row.
                        comp.end(true);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return done;
                }
            case 2:
                {
                    // Case 2 is a phone-detail screen laid out under insets. It draws a
                    // pull-to-refresh column holding a refresh indicator and a two-column lazy
                    // grid.
                    PhoneDetailState detailState = (PhoneDetailState) primaryValue;
                    Function1 action = (Function1) callbackValue;
                    ScrollConnectionHolder scrollHolder = (ScrollConnectionHolder) extraValue;
                    // The scope here is InsetsPadding, not a column scope. Its top and bottom
                    // values feed the padding, which is why its change state is folded into the
                    // flags.
                    InsetsPadding insets = (InsetsPadding) scope;
                    UiComposer comp = (UiComposer) composer;
                    int flags = (Integer) changed;
                    insets.getClass();
                    if ((flags & 6) == 0) {
                        flags |= comp.changed(insets) ? 4 : 2;
                    }
                    if (comp.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        RefreshState refreshState = ControlKit.rememberRefreshState(comp);
                        FillModifier fillSize = SizeModifiers.fillSize;
                        // Pads the full-size area with the inset's top value; the other three
                        // padding values are 0.
                        UiModifier padded = PaddingModifiers.paddingEach(fillSize, 0.0F, insets.topPadding(), 0.0F, 0.0F, 13);
                        // getLoading() drives both the pull-refresh modifier and, further down,
                        // the indicator, so both read the same state.
                        boolean refreshing = detailState.getLoading();
                        boolean changedAction = comp.changed(action);
                        Object onRefresh = comp.rememberedValue();
                        if (changedAction || onRefresh == empty) {
                            onRefresh = new ContextCallback(action, 20);
                            comp.updateRememberedValue(onRefresh);
                        }
                        // The refresh gesture calls the cached ContextCallback, which is rebuilt
                        // only when action changes.
                        UiModifier refreshable = ControlKit.pullRefresh(padded, refreshing, refreshState, (Function0) onRefresh);
                        ColumnPolicy policy = ColumnPolicyFactory.create(LayoutKit.top, UiDefaults.start, comp, 0);
                        int keyHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues locals = comp.currentLocals();
                        UiModifier modifier = ModifierMaterializer.materialize(comp, refreshable);
                        UiNodeFactory.companion.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, NodeSetters.measurePolicySetter, policy);
                        NodeUpdater.set(comp, NodeSetters.localsSetter, locals);
                        NodeUpdater.setKeyHash(comp, keyHash, NodeSetters.keyHashSetter);
                        NodeUpdater.init(comp, NodeSetters.initializer);
                        NodeUpdater.set(comp, NodeSetters.modifierSetter, modifier);
                        LayoutKit.refreshIndicator(refreshState, detailState.getLoading(), comp, 0);
                        // FixedColumns(2) lays the grid out in two columns.
                        FixedColumns columns = new FixedColumns(2);
                        // Bottom content padding is the bottom inset plus 8, so the last row sits
                        // 8 above the inset. An inset of 24 gives 32; an inset of 0 gives 8.
                        float bottom = insets.bottomPadding() + 8.0F;
                        PaddingSpec contentPadding = new PaddingSpec(16.0F, 8.0F, 16.0F, bottom);
                        SpacedArrangement spacing = new SpacedArrangement(16.0F, true, new AlignmentLambda(7, (byte) 0));
                        // Ties the grid's scrolling to the nested-scroll connection carried by the
                        // captured holder.
                        UiModifier scrolling = ScrollModifiers.nestedScroll(fillSize, scrollHolder.connection);
                        // Grid content is cached as ItemsContent over detailState and action, and
                        // rebuilt when either one changes.
                        boolean changedAny = comp.changed(detailState) | comp.changed(action);
                        Object content = comp.rememberedValue();
                        if (changedAny || content == empty) {
                            content = new ItemsContent(12, detailState, action);
                            comp.updateRememberedValue(content);
                        }
                        GridKit.lazyGrid(columns, scrolling, null, contentPadding, null, spacing, null, false, null, (Function1) content, comp, 1572864, 948);
                        comp.end(true);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return done;
                }
            case 3:
                {
                    // Case 3 is an eSIM information screen. It draws a scrolling column with a
                    // heading and the phone number, a steps section, install and later buttons,
                    // and a plan footer.
                    PhoneInfoState infoState = (PhoneInfoState) primaryValue;
                    ActionScope actionScope = (ActionScope) extraValue;
                    Function1 action = (Function1) callbackValue;
                    ContentScope columnScope = (ContentScope) scope;
                    UiComposer comp = (UiComposer) composer;
                    int flags = (Integer) changed;
                    columnScope.getClass();
                    // Same 0x11 gate as renderContent; the scope is not read here.
                    if (comp.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        SpacedArrangement spacing = new SpacedArrangement(32.0F, true, new AlignmentLambda(7, (byte) 0));
                        FillModifier fillWidth = SizeModifiers.fillWidth;
                        // Scrolling uses a scroll state remembered in the composition. paddingEach
                        // adds 48 in the fourth padding slot around the scrollable content.
                        UiModifier outer = PaddingModifiers.paddingEach(ScrollKit.verticalScroll(fillWidth, ScrollKit.rememberScrollState(comp)), 0.0F, 0.0F, 0.0F, 48.0F, 7);
                        HorizontalAlignment start = UiDefaults.start;
                        ColumnPolicy policy = ColumnPolicyFactory.create(spacing, start, comp, 6);
                        int keyHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues locals = comp.currentLocals();
                        UiModifier modifier = ModifierMaterializer.materialize(comp, outer);
                        UiNodeFactory.companion.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeSetter policySetter = NodeSetters.measurePolicySetter;
                        NodeUpdater.set(comp, policySetter, policy);
                        NodeSetter localsSetter = NodeSetters.localsSetter;
                        NodeUpdater.set(comp, localsSetter, locals);
                        Integer boxedHash = keyHash;
                        NodeSetter keyHashSetter = NodeSetters.keyHashSetter;
                        NodeUpdater.setKeyHash(comp, boxedHash, keyHashSetter);
                        NodeInitializer initializer = NodeSetters.initializer;
                        NodeUpdater.init(comp, initializer);
                        NodeSetter modifierSetter = NodeSetters.modifierSetter;
                        NodeUpdater.set(comp, modifierSetter, modifier);
                        // Heading block: a 16-spaced column with the bold emphasised title and the
                        // phone number.
                        ColumnPolicy headerPolicy = ColumnPolicyFactory.create(new SpacedArrangement(16.0F, true, new AlignmentLambda(7, (byte) 0)), start, comp, 6);
                        int headerHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues headerLocals = comp.currentLocals();
                        EmptyModifier plain = EmptyModifier.INSTANCE;
                        UiModifier headerModifier = ModifierMaterializer.materialize(comp, plain);
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, policySetter, headerPolicy);
                        NodeUpdater.set(comp, localsSetter, headerLocals);
                        ComposeHelpers.updateKeyHash(headerHash, comp, keyHashSetter, comp, initializer);
                        NodeUpdater.set(comp, modifierSetter, headerModifier);
                        String heading = UiResources.stringResource(R.string.esim_info_title, comp);
                        CompositionKey typographyKey = TypographyLocals.current;
                        TextStyleSpec headingStyle = TypographyStyles.emphasis((TypographySet) comp.consume(typographyKey));
                        FontWeightSpec bold = FontWeightSpec.bold;
                        TextComponents.text(heading, null, 0L, 0L, bold, 0L, null, null, 0L, 0, false, 0, 0, headingStyle, comp, 1572864, 0, 131006);
                        PhoneInfo info = infoState.info;
                        String number;
                        // Falls back to "" when either the info or its number is missing, so
                        // valueLabel never receives null.
                        if (info == null || (number = info.number) == null) {
                            number = "";
                        }
                        DisplayKit.valueLabel(number, null, comp, 0, 2);
                        comp.end(true);
                        // Steps block: a bold steps title and the steps text, spaced 8 apart.
                        ColumnPolicy notePolicy = ColumnPolicyFactory.create(new SpacedArrangement(8.0F, true, new AlignmentLambda(7, (byte) 0)), start, comp, 6);
                        int noteHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues noteLocals = comp.currentLocals();
                        UiModifier noteModifier = ModifierMaterializer.materialize(comp, plain);
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, policySetter, notePolicy);
                        NodeUpdater.set(comp, localsSetter, noteLocals);
                        ComposeHelpers.updateKeyHash(noteHash, comp, keyHashSetter, comp, initializer);
                        NodeUpdater.set(comp, modifierSetter, noteModifier);
                        TextComponents.text(UiResources.stringResource(R.string.esim_info_steps_title, comp), null, 0L, 0L, bold, 0L, null, null, 0L, 0, false, 0, 0,
                                TypographyStyles.emphasis((TypographySet) comp.consume(typographyKey)), comp, 1572864, 0, 131006);
                        TextComponents.text(UiResources.stringResource(R.string.esim_info_steps, comp), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, comp,
                                0, 0, 262142);
                        comp.end(true);
                        SpacedArrangement buttonSpacing = new SpacedArrangement(24.0F, true, new AlignmentLambda(7, (byte) 0));
                        // Buttons column spaced 24 apart, with 16 padding values from paddingEach.
                        UiModifier buttonsPadding = PaddingModifiers.paddingEach(plain, 0.0F, 16.0F, 0.0F, 16.0F, 5);
                        ColumnPolicy buttonsPolicy = ColumnPolicyFactory.create(buttonSpacing, start, comp, 6);
                        int buttonsHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues buttonsLocals = comp.currentLocals();
                        UiModifier buttonsModifier = ModifierMaterializer.materialize(comp, buttonsPadding);
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, policySetter, buttonsPolicy);
                        NodeUpdater.set(comp, localsSetter, buttonsLocals);
                        ComposeHelpers.updateKeyHash(buttonsHash, comp, keyHashSetter, comp, initializer);
                        NodeUpdater.set(comp, modifierSetter, buttonsModifier);
                        String primaryLabel = UiResources.stringResource(R.string.esim_info_install, comp);
                        boolean changedAction = comp.changed(action);
                        Object onPrimary = comp.rememberedValue();
                        if (changedAction || onPrimary == empty) {
                            // Install and later each get their own ContextCallback and remembered
                            // slot, both rebuilt only when action changes.
                            onPrimary = new ContextCallback(action, 24);
                            comp.updateRememberedValue(onPrimary);
                        }
                        ButtonKit.primaryButton(primaryLabel, (Function0) onPrimary, fillWidth, null, false, false, comp, 384, 56);
                        String secondaryLabel = UiResources.stringResource(R.string.esim_info_later, comp);
                        boolean changedActionAgain = comp.changed(action);
                        Object onSecondary = comp.rememberedValue();
                        if (changedActionAgain || onSecondary == empty) {
                            onSecondary = new ContextCallback(action, 23);
                            comp.updateRememberedValue(onSecondary);
                        }
                        ControlKit.secondaryButton(secondaryLabel, (Function0) onSecondary, fillWidth, false, false, comp, 384, 24);
                        comp.end(true);
                        PhoneInfo planInfo = infoState.info;
                        Plan plan;
                        String planName;
                        // planName is null when either the info or its plan is missing. Unlike the
                        // number above, no "" fallback is applied; null goes to planFooter as is.
                        if (planInfo != null && (plan = planInfo.plan) != null) {
                            planName = plan.name;
                        } else {
                            planName = null;
                        }
                        // This callback depends only on actionScope, not on action, so it is
                        // rebuilt only when the action-scope instance changes.
                        boolean changedScope = comp.changedInstance(actionScope);
                        Object onPlanClick = comp.rememberedValue();
                        if (changedScope || onPlanClick == empty) {
                            onPlanClick = new ScopeCallback(actionScope, 1);
                            comp.updateRememberedValue(onPlanClick);
                        }
                        FooterKit.planFooter(0, comp, (Function0) onPlanClick, null, planName);
                        // Closes the scrolling column. The heading, steps and buttons columns were
                        // each closed inside it.
                        comp.end(true);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return done;
                }
            case 4:
                {
                    // Case 4 is a list screen. It draws a top-start box holding a full-size lazy
                    // list tied to the nested-scroll connection, plus an empty-state text when the
                    // list has no items.
                    ScrollConnectionHolder scrollHolder = (ScrollConnectionHolder) primaryValue;
                    List list = (List) extraValue;
                    Function1 action = (Function1) callbackValue;
                    ContentScope columnScope = (ContentScope) scope;
                    UiComposer comp = (UiComposer) composer;
                    int flags = (Integer) changed;
                    columnScope.getClass();
                    // Same 0x11 gate as renderContent; the scope is only null-checked.
                    if (comp.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        LayoutPolicy boxPolicy = BoxPolicyFactory.create(UiDefaults.topStart, false);
                        int keyHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues locals = comp.currentLocals();
                        UiModifier modifier = ModifierMaterializer.materialize(comp, base);
                        UiNodeFactory.companion.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, NodeSetters.measurePolicySetter, boxPolicy);
                        NodeUpdater.set(comp, NodeSetters.localsSetter, locals);
                        NodeUpdater.setKeyHash(comp, keyHash, NodeSetters.keyHashSetter);
                        NodeUpdater.init(comp, NodeSetters.initializer);
                        NodeUpdater.set(comp, NodeSetters.modifierSetter, modifier);
                        UiModifier scrolling = ScrollModifiers.nestedScroll(SizeModifiers.fillSize, scrollHolder.connection);
                        // list is checked with changedInstance and action with changed. The
                        // ItemsContent is rebuilt when either check reports a change.
                        boolean changedAny = comp.changedInstance(list) | comp.changed(action);
                        Object content = comp.rememberedValue();
                        if (changedAny || content == empty) {
                            content = new ItemsContent(27, list, action);
                            comp.updateRememberedValue(content);
                        }
                        // The lazy list is emitted even when the list is empty, so the empty text
                        // below appears in the same box alongside it.
                        ScrollKit.lazyColumn(scrolling, null, null, null, null, null, false, null, (Function1) content, comp, 0, 510);
                        // An empty list selects the group with the padded empty text; a non-empty
                        // list gets an empty group with another key.
                        if (list.isEmpty()) {
                            comp.startReplaceGroup(1628238175);
                            String emptyText = UiResources.stringResource(R.string.screen_list_empty, comp);
                            // The empty text has 16 padding on all sides.
                            TextComponents.text(emptyText, PaddingModifiers.paddingAll(base, 16.0F), 0L, 0L, null, 0L, null, null, 0L, 0, false,
                                    0, 0, null, comp, 48, 0, 262140);
                            comp.end(false);
                        } else {
                            comp.startReplaceGroup(1628423648);
                            comp.end(false);
                        }
                        comp.end(true);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return done;
                }
            case 5:
                {
                    // Case 5 is a checkout screen. It draws a column with an order card and, for
                    // subscription orders, a date row. A buttons column follows, with a pay button
                    // for non-subscription orders and a confirm button in every case.
                    CheckoutState orderState = (CheckoutState) primaryValue;
                    Function1 action = (Function1) callbackValue;
                    Context context = (Context) extraValue;
                    ContentScope columnScope = (ContentScope) scope;
                    UiComposer comp = (UiComposer) composer;
                    int flags = (Integer) changed;
                    columnScope.getClass();
                    if (comp.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        TopArrangement top = LayoutKit.top;
                        HorizontalAlignment start = UiDefaults.start;
                        ColumnPolicy policy = ColumnPolicyFactory.create(top, start, comp, 0);
                        int keyHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues locals = comp.currentLocals();
                        UiModifier modifier = ModifierMaterializer.materialize(comp, base);
                        UiNodeFactory.companion.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeSetter policySetter = NodeSetters.measurePolicySetter;
                        NodeUpdater.set(comp, policySetter, policy);
                        NodeSetter localsSetter = NodeSetters.localsSetter;
                        NodeUpdater.set(comp, localsSetter, locals);
                        Integer boxedHash = keyHash;
                        NodeSetter keyHashSetter = NodeSetters.keyHashSetter;
                        NodeUpdater.setKeyHash(comp, boxedHash, keyHashSetter);
                        NodeInitializer initializer = NodeSetters.initializer;
                        NodeUpdater.init(comp, initializer);
                        NodeSetter modifierSetter = NodeSetters.modifierSetter;
                        NodeUpdater.set(comp, modifierSetter, modifier);
                        UiResources.card(null, null, false, 0L, ComposeKit.composableLambda(1205925602, new ProductCallback(2, orderState), comp), comp, 24576, 15);
                        OrderFlow dateFlow = orderState.orderFlow;
                        // orderFlow is read into both dateFlow and flow. They hold the same value:
                        // the first decides the date row, the second the pay button and the
                        // confirm rule.
                        OrderFlow flow = orderState.orderFlow;
                        OrderFlow subscription = OrderFlow.SUBSCRIPTION;
                        int isSubscription = dateFlow == subscription ? 1 : 0;
                        Date date = orderState.date;
                        // Subscription orders get the date row; other flows get an empty group
                        // with a different key.
                        if (isSubscription != 0) {
                            comp.startReplaceGroup(201806360);
                            boolean changedDate = comp.changed(date);
                            Object formatted = comp.rememberedValue();
                            if (changedDate || formatted == empty) {
                                // The formatted date is cached and recomputed only when date
                                // changes, so the row does not reformat on every pass.
                                formatted = DateFormats.format(date);
                                comp.updateRememberedValue(formatted);
                            }
                            String dateText = (String) formatted;
                            boolean changedAction = comp.changed(action);
                            Object onDateClick = comp.rememberedValue();
                            if (changedAction || onDateClick == empty) {
                                // The date row's click is a ContextCallback on action, cached in
                                // its own slot.
                                onDateClick = new ContextCallback(action, 29);
                                comp.updateRememberedValue(onDateClick);
                            }
                            DateRowKit.dateRow(dateText, (Function0) onDateClick, comp, 0);
                            comp.end(false);
                        } else {
                            comp.startReplaceGroup(202107153);
                            comp.end(false);
                        }
                        // Closes the first column; the buttons column that follows is its sibling.
                        comp.end(true);
                        ColumnPolicy buttonsPolicy = ColumnPolicyFactory.create(new SpacedArrangement(16.0F, true, new AlignmentLambda(7, (byte) 0)), start, comp, 6);
                        int buttonsHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues buttonsLocals = comp.currentLocals();
                        UiModifier buttonsModifier = ModifierMaterializer.materialize(comp, base);
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, policySetter, buttonsPolicy);
                        NodeUpdater.set(comp, localsSetter, buttonsLocals);
                        ComposeHelpers.updateKeyHash(buttonsHash, comp, keyHashSetter, comp, initializer);
                        NodeUpdater.set(comp, modifierSetter, buttonsModifier);
                        // Subscription orders skip the pay button, leaving confirm as the only
                        // button.
                        if (flow == subscription) {
                            comp.startReplaceGroup(1371351098);
                            comp.end(false);
                        } else {
                            comp.startReplaceGroup(1370990289);
                            String label = UiResources.stringResource(R.string.checkout_pay, comp);
                            boolean loading = orderState.transitioning;
                            FillModifier fillWidth = SizeModifiers.fillWidth;
                            // The pay click depends on action and context, both checked through
                            // the non-short-circuit |.
                            boolean changedAny = comp.changed(action) | comp.changedInstance(context);
                            Object onClick = comp.rememberedValue();
                            if (changedAny || onClick == empty) {
                                onClick = new ContextActionCallback(action, context, 0);
                                comp.updateRememberedValue(onClick);
                            }
                            // The pay button passes a raw drawable id and shows
                            // orderState.transitioning as its loading flag.
                            ButtonKit.primaryButton(label, (Function0) onClick, fillWidth, 2131165340, loading, false, comp, 384, 32);
                            comp.end(false);
                        }
                        String confirmLabel = UiResources.stringResource(R.string.checkout_confirm, comp);
                        // Confirm is enabled only when no transition is running and, for a
                        // subscription, a date is set. A subscription with a null date gives
                        // false. A non-subscription with a null date and transitioning false gives
                        // true.
                        boolean enabled = !orderState.transitioning && (flow != subscription || date != null);
                        FillModifier confirmWidth = SizeModifiers.fillWidth;
                        boolean changedAction = comp.changed(action);
                        Object onConfirm = comp.rememberedValue();
                        if (changedAction || onConfirm == empty) {
                            onConfirm = new ContextCallback(action, 28);
                            comp.updateRememberedValue(onConfirm);
                        }
                        ButtonKit.primaryButton(confirmLabel, (Function0) onConfirm, confirmWidth, 2131165301, false, enabled, comp, 384, 16);
                        comp.end(true);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return done;
                }
            case 6:
                {
                    // Case 6 draws one grid tile in an item scope. It shows an image when iconRes
                    // is set, otherwise auto-sized fallback text, with an auto-sized caption
                    // below.
                    Integer iconRes = (Integer) primaryValue;
                    String fallbackText = (String) callbackValue;
                    String caption = (String) extraValue;
                    ItemScope itemScope = (ItemScope) scope;
                    UiComposer comp = (UiComposer) composer;
                    int flags = (Integer) changed;
                    itemScope.getClass();
                    if (comp.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        // Symmetric padding with 8 in its first value around a full-size column
                        // that centres its children.
                        UiModifier padded = PaddingModifiers.paddingSymmetric(SizeModifiers.fillSize, 8.0F, 0.0F, 2);
                        HorizontalAlignment centerHorizontally = UiDefaults.centerHorizontally;
                        ColumnPolicy policy = ColumnPolicyFactory.create(LayoutKit.center, centerHorizontally, comp, 54);
                        int keyHash = Long.hashCode(comp.compoundKeyHash);
                        LocalValues locals = comp.currentLocals();
                        UiModifier modifier = ModifierMaterializer.materialize(comp, padded);
                        UiNodeFactory.companion.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        comp.startReusableNode();
                        if (comp.inserting) {
                            comp.createNode(constructor);
                        } else {
                            comp.useNode();
                        }
                        NodeUpdater.set(comp, NodeSetters.measurePolicySetter, policy);
                        NodeUpdater.set(comp, NodeSetters.localsSetter, locals);
                        NodeUpdater.setKeyHash(comp, keyHash, NodeSetters.keyHashSetter);
                        NodeUpdater.init(comp, NodeSetters.initializer);
                        NodeUpdater.set(comp, NodeSetters.modifierSetter, modifier);
                        // A null iconRes selects the text branch; each branch uses its own
                        // replace-group key.
                        if (iconRes != null) {
                            comp.startReplaceGroup(-982197212);
                            // The image fills the width at a fixed height of 32.
                            ImageKit.image(ImageResources.load(iconRes, comp), null, SizeModifiers.height(SizeModifiers.fillWidth, 32.0F), null, null, 0.0F, comp, 440, 120);
                            comp.end(false);
                        } else {
                            comp.startReplaceGroup(-981853112);
                            // The fallback text takes the headline style recoloured with the
                            // primary text colour from the current colour set.
                            TextStyleSpec style = TextStyleSpec.copyOf(((TypographySet) comp.consume(TypographyLocals.current)).headline, ((ColorSet) comp.consume(ColorLocals.current)).primaryText, 0L, null, null, 0L, 0L, null,
                                    null, 16777214);
                            // Auto-size bounds for the fallback text: between 14 sp and 24 sp in
                            // 0.25 em steps.
                            long minSize = TextUnits.sp(14);
                            long maxSize = TextUnits.sp(24);
                            long step = TextUnits.em(0.25);
                            ComposeKit.autoSizeText(fallbackText, null, style, null, 2, false, 1, 0, null, new AutoSizeRange(minSize, maxSize, step), comp, 1597440, 426);
                            comp.end(false);
                        }
                        // The caption takes the caption style recoloured with the secondary text
                        // colour. Its auto-size bounds are 11 sp to 14 sp in 0.25 em steps.
                        TextStyleSpec captionStyle = TextStyleSpec.copyOf(TypographyStyles.caption((TypographySet) comp.consume(TypographyLocals.current)), ((ColorSet) comp.consume(ColorLocals.current)).secondaryText, 0L, null, null, 0L, 0L, null,
                                null, 16777214);
                        long captionMin = TextUnits.sp(11);
                        long captionMax = TextUnits.sp(14);
                        long captionStep = TextUnits.em(0.25);
                        AutoSizeRange captionRange = new AutoSizeRange(captionMin, captionMax, captionStep);
                        // The caption modifier first adds 12 through paddingEach, then symmetric
                        // padding with 8 in its first value.
                        ComposeKit.autoSizeText(caption, PaddingModifiers.paddingSymmetric(PaddingModifiers.paddingEach(EmptyModifier.INSTANCE, 0.0F, 12.0F, 0.0F, 0.0F, 13), 8.0F, 0.0F, 2), captionStyle, null, 2, false, 2,
                                0, null, captionRange, comp, 1597488, 424);
                        comp.end(true);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return done;
                }
            case 7:
                return renderContent(scope, composer, changed);
            case 8:
                return renderStatus(scope, composer, changed);
            default:
                {
                    // Default body for any switchId outside 0 to 8. It draws a section titled from
                    // sectionState, whose content is a keyed composable lambda wrapping
                    // ExtraCallback over the state, handler and action.
                    SectionState sectionState = (SectionState) primaryValue;
                    SectionHandler handler = (SectionHandler) extraValue;
                    Function1 action = (Function1) callbackValue;
                    ContentScope columnScope = (ContentScope) scope;
                    UiComposer comp = (UiComposer) composer;
                    int flags = (Integer) changed;
                    columnScope.getClass();
                    if (comp.shouldExecute(flags & 1, (flags & 0x11) != 16 ? true : fallback)) {
                        DisplayKit.section(sectionState.title, null, null, null, null, null, ComposeKit.composableLambda(-521984971, new ExtraCallback(sectionState, handler, action), comp), comp,
                                1572864, 62);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return done;
                }
        }
    }

    /**
     * Object-only constructor: the second argument goes to callback and the third to extra,
     * swapped relative to the Function1 constructor above. A String in callback, as case 6 reads
     * it, can only be stored through this constructor.
     */
    public ScreenContentLambda(Object first, Object second, Object third, int mode) {
        this.switchId = mode;
        this.primary = first;
        this.callback = second;
        this.extra = third;
    }
}
