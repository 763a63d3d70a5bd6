/*
 * Bundles four captured arguments with a case index and, when invoked with three more, runs one of
 * eight composable bodies chosen by that index. Each case casts arg1 to arg4 to its own types and
 * reads a SlotComposer from the second invoke argument; cases 0 and 2 to 6 also read an Integer
 * change mask from the third, ask composer.shouldRun, and call skipGroup when it refuses. Values
 * that must outlive one pass, such as factories, schedulers, effects and click or draw lambdas,
 * are cached with rememberedValue and updateRememberedValue, and are rebuilt only when the slot
 * holds the EMPTY sentinel or a changed check reports true. Cases 0 to 6 return Unit, while the
 * default case returns a modifier. The two typed constructors fix the index to 4 and 1, and every
 * other case comes through the generic constructor.
 */
package unnamed;

import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import se.talrimex.refill.android.R;

public final class ComposeLambdaImpl implements Function3 {
    /**
     * Selects the body in invoke: values 0 to 6 have their own case, and any other value falls to
     * the default cursor case.
     */
    public final int caseIndex;
    /**
     * arg1 to arg4 have no fixed type; each case casts them differently, for example case 1 reads
     * arg1 as the modifier and arg2 as the prefetch state.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * The caller must pass arguments whose types match the casts of the chosen case, or invoke
     * throws ClassCastException when that case runs.
     */
    public ComposeLambdaImpl(Object arg1, Object arg2, Object arg3, Object arg4, int caseIndex) {
        this.caseIndex = caseIndex;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Fixes case 4: arg1 is the label function, arg3 the content and arg4 the click callback.
     */
    public ComposeLambdaImpl(Function2 arg1, LabelDefaults arg2, Function3 arg3, Function0 arg4) {
        caseIndex = 4;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Fixes case 1; the parameter list puts the prefetch state first, but it still lands in arg2
     * and the modifier in arg1.
     */
    public ComposeLambdaImpl(PrefetchState arg2, UiModifier arg1, LayoutMeasurePolicy arg3, ItemProviderLambda arg4) {
        caseIndex = 1;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    // Each case is a separate composable body chosen by caseIndex.
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Returned unchanged by the default case when no cursor is drawn, and used as the base
        // modifier in case 2.
        UiModifier defaultModifier = BaseModifier.INSTANCE;
        // rememberedValue hands back this sentinel for a slot that was never filled; every cache
        // below compares against it to decide whether to build its value.
        LayoutDefaults empty = SlotSentinels.EMPTY;
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0: {
                UiModifier modifier = (UiModifier) arg1;
                InsetValues insets = (InsetValues) arg2;
                VerticalArrangement arrangement = (VerticalArrangement) arg3;
                HorizontalAlign alignment = LayoutDefaults.START;
                RestartableLambda content = (RestartableLambda) arg4;
                InsetValues innerInsets = (InsetValues) first;
                SlotComposer composer = (SlotComposer) second;
                int changed = (Integer) third;
                // When the caller left bits 1 and 2 of changed at 0, they are filled in: 4 if
                // innerInsets differs from the last pass, else 2.
                if ((changed & 6) == 0) {
                    changed |= !composer.changed(innerInsets) ? 2 : 4;
                }
                // (changed & 0x13) equals 18 only when bits 1 and 4 are set and bit 0 is clear;
                // for example, changed 18 or 22 gives false, while 2, 19 or 20 gives true.
                if (composer.shouldRun(changed & 1, (changed & 0x13) != 18)) {
                    // Padding is layered over a full-width base: first the captured insets, or
                    // LayoutKit.defaultInsets(3) when none were captured, then the innerInsets
                    // passed to invoke.
                    UiModifier padded = LayoutKit.padding(LayoutKit.padding(modifier.then(SizeModifiers.fillWidth), insets == null ? LayoutKit.defaultInsets(3) : insets), innerInsets);
                    ColumnPolicy policy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0);
                    // The hash, the locals and the materialized modifier are read before startNode
                    // and written into the node by the setters that follow.
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                    NodeConstructor constructor = NodeSetters.constructor;
                    // A new node is created only while the composer is inserting; otherwise the
                    // existing node is reused, and the setters below update it in place.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, NodeSetters.setPolicy, policy);
                    NodeUpdates.set(composer, NodeSetters.setLocals, locals);
                    NodeUpdates.setHash(composer, hashCode, NodeSetters.setKeyHash);
                    NodeUpdates.runCallback(composer, NodeSetters.onAttach);
                    NodeUpdates.set(composer, NodeSetters.setModifier, materialized);
                    // Children are emitted inside the node with ColumnContext as receiver and
                    // flags 6; the endGroup(true) that follows closes the node opened by
                    // startNode.
                    content.invoke(ColumnContext.INSTANCE, composer, 6);
                    composer.endGroup(true);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 1: {
                PrefetchState prefetchState = (PrefetchState) arg2;
                UiModifier modifier = (UiModifier) arg1;
                LayoutMeasurePolicy measurePolicy = (LayoutMeasurePolicy) arg3;
                ItemProviderLambda itemProvider = (ItemProviderLambda) arg4;
                SaveableHolder saveableHolder = (SaveableHolder) first;
                SlotComposer composer = (SlotComposer) second;
                // Two rememberedValue reads in a row return two different cached objects, so this
                // factory read and the state read below rely on running in the same order on every
                // pass.
                Object cachedFactory = composer.rememberedValue();
                if (cachedFactory == empty) {
                    // Built once and then reused with no change check, so a later saveableHolder
                    // or itemProvider does not rebuild it.
                    cachedFactory = new ItemContentFactory(saveableHolder, new ProviderLambda(itemProvider, 13));
                    composer.updateRememberedValue(cachedFactory);
                }
                ItemContentFactory factory = (ItemContentFactory) cachedFactory;
                Object cachedState = composer.rememberedValue();
                if (cachedState == empty) {
                    // The subcompose state wraps a reuse policy built on the factory, and like the
                    // factory it is built only once.
                    cachedState = new SubcomposeState(new ReuseSlotPolicy(factory));
                    composer.updateRememberedValue(cachedState);
                }
                SubcomposeState subcomposeState = (SubcomposeState) cachedState;
                // Prefetch wiring runs only with a non-null prefetchState; the other branch opens
                // a different group, and both paths are closed by the endGroup after the if.
                if (prefetchState != null) {
                    composer.startGroup(1743490539);
                    composer.startGroup(887527095);
                    // A forced scheduler from PrefetchSchedulers skips the view lookup entirely;
                    // otherwise a scheduler tied to the current view is used.
                    PrefetchScheduler scheduler = PrefetchSchedulers.forced;
                    if (scheduler != null) {
                        composer.startGroup(1345554384);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(1345603457);
                        View view = (View) composer.consume(AndroidLocals.localView);
                        boolean viewChanged = composer.changed(view);
                        Object cachedScheduler = composer.rememberedValue();
                        // The scheduler is looked up again when the view changes or the slot is
                        // still empty.
                        if (viewChanged || cachedScheduler == empty) {
                            // Reuses a scheduler stored on the view, else stores a new one there.
                            Object tag = view.getTag(2131296342);
                            PrefetchScheduler taggedScheduler;
                            // A tag of any other type counts as absent and is overwritten by a new
                            // ViewPrefetchScheduler.
                            if (tag instanceof PrefetchScheduler) {
                                taggedScheduler = (PrefetchScheduler) tag;
                            } else {
                                taggedScheduler = null;
                            }
                            if (taggedScheduler == null) {
                                cachedScheduler = new ViewPrefetchScheduler(view);
                                view.setTag(2131296342, cachedScheduler);
                            } else {
                                cachedScheduler = taggedScheduler;
                            }
                            composer.updateRememberedValue(cachedScheduler);
                        }
                        scheduler = (PrefetchScheduler) cachedScheduler;
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                    // The four keys passed to disposableEffect are the same four values whose
                    // change forces a new PrefetchEffect on the next line.
                    Object[] keys = {prefetchState, factory, subcomposeState, scheduler};
                    // The non-short-circuit | makes every changed check run on each pass, not just
                    // those up to the first true.
                    boolean effectChanged = composer.changed(prefetchState) | composer.changedInstance(factory) | composer.changedInstance(subcomposeState) | composer.changedInstance(scheduler);
                    Object cachedEffect = composer.rememberedValue();
                    if (effectChanged || cachedEffect == empty) {
                        cachedEffect = new PrefetchEffect(prefetchState, factory, subcomposeState, scheduler, 6);
                        composer.updateRememberedValue(cachedEffect);
                    }
                    LayoutKit.disposableEffect(keys, (Function1) cachedEffect, composer);
                } else {
                    composer.startGroup(1737291469);
                }
                // Closes the outer group opened by either branch of the prefetch check.
                composer.endGroup(false);
                int token = LazyLayoutConstants.token;
                if (prefetchState != null) {
                    // The prefetch modifier is appended only when there is a prefetch state, and
                    // modifier keeps its old value if then returns null.
                    UiModifier withPrefetch = modifier.then(new PrefetchModifierElement(prefetchState));
                    if (withPrefetch != null) {
                        modifier = withPrefetch;
                    }
                }
                // The measure lambda is rebuilt whenever the factory or the measure policy
                // changes, and is otherwise reused from its slot.
                boolean policyChanged = composer.changed(factory) | composer.changed(measurePolicy);
                Object cachedPolicy = composer.rememberedValue();
                if (policyChanged || cachedPolicy == empty) {
                    cachedPolicy = new MeasureLambda(18, factory, measurePolicy);
                    composer.updateRememberedValue(cachedPolicy);
                }
                // Subcomposes the layout with the remembered state, the possibly prefetch-extended
                // modifier and the remembered measure lambda.
                CoroutineBuilders.subcompose(subcomposeState, modifier, (Function2) cachedPolicy, composer, 8);
                return unit;
            }
            case 2: {
                ProfileUiState state = (ProfileUiState) arg1;
                Function0 onPrimary = (Function0) arg2;
                Function0 onButton = (Function0) arg3;
                Function0 noticeCallback = (Function0) arg4;
                ColumnContext column = (ColumnContext) first;
                SlotComposer composer = (SlotComposer) second;
                int changed = (Integer) third;
                // Same fill-in as case 0, but keyed on the column scope: 4 when it changed, else
                // 2.
                if ((changed & 6) == 0) {
                    changed |= !composer.changed(column) ? 2 : 4;
                }
                // Skips only when bits 1 and 4 of changed are set and bit 0 is clear, as traced in
                // case 0.
                if (composer.shouldRun(changed & 1, (changed & 0x13) != 18)) {
                    // Children are spaced 16 apart, and the column takes its weighted share of the
                    // parent and scrolls with a remembered scroll state.
                    SpacedArrangement spacing = new SpacedArrangement(16.0F, true, new SpacingAlignLambda(7, (byte) 0));
                    UiModifier scrolled = CoroutineBuilders.scrollable(ColumnContext.weighted(column, defaultModifier), CoroutineBuilders.rememberScroll(composer));
                    ColumnPolicy policy = ColumnPolicies.columnPolicy(spacing, LayoutDefaults.START, composer, 6);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, scrolled);
                    NodeConstructor constructor = NodeSetters.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = NodeSetters.setPolicy;
                    NodeUpdates.set(composer, setPolicy, policy);
                    NodeSetter setLocals = NodeSetters.setLocals;
                    NodeUpdates.set(composer, setLocals, locals);
                    Integer hashKey = hashCode;
                    NodeSetter setKeyHash = NodeSetters.setKeyHash;
                    NodeUpdates.setHash(composer, hashKey, setKeyHash);
                    NodeCallback onAttach = NodeSetters.onAttach;
                    NodeUpdates.runCallback(composer, onAttach);
                    NodeSetter setModifier = NodeSetters.setModifier;
                    NodeUpdates.set(composer, setModifier, materialized);
                    TextEditor nameField = state.nameField;
                    boolean emailValid = state.emailValid;
                    boolean nameValid = state.nameValid;
                    AccessInfo access = state.limits;
                    // The name field uses the same string resource for both texts, and nameValid
                    // is paired with the invalid-name message.
                    ComposeUtils.FormScaffold(nameField, null, ResultKt.stringResource(R.string.profile_name_label, composer), ResultKt.stringResource(R.string.profile_name_label, composer), false, 32,
                            new LabeledValue(ResultKt.stringResource(R.string.profile_name_invalid, composer), nameValid), new EdgeSpec(0, 1, 6, 83), null, null, composer, 196608, 786);
                    // The secondary button shows only when the state is restricted and the e-mail is
                    // locked. Otherwise the e-mail field's check shows instead.
                    int showButton = state.restricted && access.emailLocked ? 1 : 0;
                    // The e-mail field and the optional button sit in a box that fills the size
                    // and aligns its children to the top start.
                    FillModifier fill = SizeModifiers.fillSize;
                    BoxPolicy boxPolicy = BoxPolicies.forAlignment(LayoutDefaults.TOP_START, false);
                    int boxHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap boxLocals = composer.currentLocals();
                    UiModifier boxModifier = ModifierMaterializer.materialize(composer, fill);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, setPolicy, boxPolicy);
                    NodeUpdates.set(composer, setLocals, boxLocals);
                    SharedHelpers.applyCompositeHash(boxHash, composer, setKeyHash, composer, onAttach);
                    NodeUpdates.set(composer, setModifier, boxModifier);
                    TextEditor emailField = state.emailField;
                    String title = ResultKt.stringResource(R.string.profile_email_label, composer);
                    String subtitle = ResultKt.stringResource(R.string.profile_email_placeholder, composer);
                    LabeledValue secondaryValue;
                    // When the button shows, the e-mail field gets no validity message; otherwise
                    // emailValid is paired with the invalid-e-mail message.
                    if (showButton != 0) {
                        composer.startGroup(-941645087);
                        composer.endGroup(false);
                        secondaryValue = null;
                    } else {
                        composer.startGroup(-941599672);
                        secondaryValue = new LabeledValue(ResultKt.stringResource(R.string.profile_email_invalid, composer), emailValid);
                        composer.endGroup(false);
                    }
                    EdgeSpec secondarySpacing = new EdgeSpec(0, 6, 7, 114);
                    // The e-mail field is editable only while the e-mail is not locked.
                    ComposeUtils.FormScaffold(emailField, null, title, subtitle, !access.emailLocked, 0, secondaryValue, secondarySpacing, null, null, composer, 0, 802);
                    if (showButton != 0) {
                        composer.startGroup(-940956422);
                        // The click lambda is remembered and rebuilt only when onButton changes,
                        // so recompositions reuse the same instance.
                        boolean callbackChanged = composer.changed(onButton);
                        Object cachedClick = composer.rememberedValue();
                        if (callbackChanged || cachedClick == empty) {
                            cachedClick = new ClickLambda(12, onButton);
                            composer.updateRememberedValue(cachedClick);
                        }
                        Function0 onClick = (Function0) cachedClick;
                        BoxAlign buttonAlign = LayoutDefaults.CENTER_ALIGN;
                        // The button is centred in the box and placed after the e-mail field
                        // inside it.
                        Widgets.button(onClick, LayoutKit.paddingEdges(BoxContext.INSTANCE.align(defaultModifier, buttonAlign), 0.0F, 24.0F, 0.0F, 0.0F, 13), false, null, null, ButtonContent.actionContent, composer,
                                1572864, 60);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-940357719);
                        composer.endGroup(false);
                    }
                    // Closes the box node opened for the e-mail field.
                    composer.endGroup(true);
                    // The verify notice depends only on the lock flag, so it can show whether or
                    // not the state is restricted.
                    if (!access.emailLocked) {
                        composer.startGroup(1416353964);
                        CommonViews.notice(ResultKt.stringResource(R.string.profile_verify_email_notice, composer), LayoutKit.paddingAxes(defaultModifier, 0.0F, 16.0F, 1), null, null,
                                LambdaFactory.restartable(1375996153, new NoticeContent(2, noticeCallback), composer), composer, 24624, 12);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(1416881987);
                        composer.endGroup(false);
                    }
                    // Closes the scrolling column, so the save button below is emitted after it
                    // and outside the scroll.
                    composer.endGroup(true);
                    // The save button receives state.busy and the conjunction of nameValid and
                    // emailValid; if either check fails, false is passed.
                    ActionButtons.primaryButton(ResultKt.stringResource(R.string.profile_save, composer), onPrimary, fill, null, state.busy, nameValid && emailValid, composer, 384, 8);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 3: {
                ProfileState profile = (ProfileState) arg1;
                Function0 onOption = (Function0) arg2;
                Function0 onFallback = (Function0) arg3;
                Function0 noticeCallback = (Function0) arg4;
                SlotComposer composer = (SlotComposer) second;
                int changed = (Integer) third;
                // (changed & 0x11) equals 16 only when bit 4 is set and bit 0 is clear; for
                // example, 16 gives false, while 0 or 17 gives true.
                if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                    FillModifier fillWidth = SizeModifiers.fillWidth;
                    FixedArrangement arrangement = UiHelpers.topArrangement;
                    HorizontalAlign alignment = LayoutDefaults.START;
                    ColumnPolicy policy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, fillWidth);
                    NodeConstructor constructor = NodeSetters.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = NodeSetters.setPolicy;
                    NodeUpdates.set(composer, setPolicy, policy);
                    NodeSetter setLocals = NodeSetters.setLocals;
                    NodeUpdates.set(composer, setLocals, locals);
                    Integer hashKey = hashCode;
                    NodeSetter setKeyHash = NodeSetters.setKeyHash;
                    NodeUpdates.setHash(composer, hashKey, setKeyHash);
                    NodeCallback onAttach = NodeSetters.onAttach;
                    NodeUpdates.runCallback(composer, onAttach);
                    NodeSetter setModifier = NodeSetters.setModifier;
                    NodeUpdates.set(composer, setModifier, materialized);
                    // A status card and a divider come first, then an inner column padded by 12 on
                    // one edge that holds the action area.
                    Widgets.statusCard(profile, null, composer, 0);
                    CommonViews.divider(null, 0.0F, 0L, composer, 0, 7);
                    UiModifier padded = LayoutKit.paddingEdges(fillWidth, 0.0F, 12.0F, 0.0F, 0.0F, 13);
                    ColumnPolicy innerPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0);
                    int innerHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap innerLocals = composer.currentLocals();
                    UiModifier innerModifier = ModifierMaterializer.materialize(composer, padded);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, setPolicy, innerPolicy);
                    NodeUpdates.set(composer, setLocals, innerLocals);
                    SharedHelpers.applyCompositeHash(innerHash, composer, setKeyHash, composer, onAttach);
                    NodeUpdates.set(composer, setModifier, innerModifier);
                    // When ServiceLocator reports unavailable, a notice replaces the buttons;
                    // otherwise profile.active chooses between the option button and the fallback
                    // button.
                    if (!ServiceLocator.isAvailable(composer)) {
                        composer.startGroup(-1016257792);
                        CommonViews.notice(ResultKt.stringResource(R.string.profile_verify_email_notice, composer), LayoutKit.paddingEdges(BaseModifier.INSTANCE, 0.0F, 16.0F, 0.0F, 0.0F, 13), null, null,
                                LambdaFactory.restartable(-1579987314, new NoticeContent(4, noticeCallback), composer), composer, 24624, 12);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-1015667087);
                        if (profile.active) {
                            composer.startGroup(-1015616712);
                            UiHelpers.optionButton(OptionKind.PRIMARY, onOption, composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(-1015324568);
                            UiHelpers.fallbackButton(onFallback, composer, 6);
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                    }
                    // Two closings in a row: first the inner padded column, then the outer
                    // full-width column.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 4: {
                Function2 label = (Function2) arg1;
                Function3 content = (Function3) arg3;
                Function0 onClick = (Function0) arg4;
                ItemScope scope = (ItemScope) first;
                SlotComposer composer = (SlotComposer) second;
                int changed = (Integer) third;
                // The fill-in has the same result as in case 0: 4 when the scope changed, else 2.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldRun(changed & 1, (changed & 0x13) != 18)) {
                    // The label function is invoked on every run, and a blank result is passed to
                    // ArgumentChecks.fail before the content is emitted.
                    String labelText = (String) label.invoke(composer, 0);
                    if (StringsKt.isBlank(labelText)) {
                        ArgumentChecks.fail("Label must not be blank");
                    }
                    // Shift binds tighter than &, so bits 1 to 3 of changed move to bits 10 to 12
                    // and the rest are dropped; for example, changed 4 becomes 0x800.
                    LayoutKit.labeledContent.invoke(labelText, Boolean.TRUE, scope, content, onClick, composer, changed << 9 & 0x1c00);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 5: {
                GridScrollState gridState = (GridScrollState) arg1;
                GridModel model = (GridModel) arg2;
                Function1 itemAction = (Function1) arg3;
                Function0 onItemClick = (Function0) arg4;
                SlotComposer composer = (SlotComposer) second;
                int changed = (Integer) third;
                // Skips only when bit 4 of changed is set and bit 0 is clear.
                if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                    // A grid of two fixed columns, with spacings of 24 and 16 passed as its two
                    // arrangements.
                    FixedColumns columns = new FixedColumns(2);
                    SpacedArrangement wideSpacing = new SpacedArrangement(24.0F, true, new SpacingAlignLambda(7, (byte) 0));
                    SpacedArrangement narrowSpacing = new SpacedArrangement(16.0F, true, new SpacingAlignLambda(7, (byte) 0));
                    // The item content lambda is rebuilt when the model instance, itemAction or
                    // onItemClick changes; gridState is passed to the grid directly and is not a
                    // key.
                    boolean contentChanged = composer.changedInstance(model) | composer.changed(itemAction) | composer.changed(onItemClick);
                    Object cachedContent = composer.rememberedValue();
                    if (contentChanged || cachedContent == empty) {
                        cachedContent = new ListContentLambda(model, itemAction, onItemClick, 14);
                        composer.updateRememberedValue(cachedContent);
                    }
                    Grids.verticalGrid(columns, null, gridState, null, wideSpacing, narrowSpacing, null, false, null, (Function1) cachedContent, composer, 1769472, 922);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 6: {
                List items = (List) arg1;
                CoroutineScope coroutineScope = (CoroutineScope) arg2;
                CoroutineSource source = (CoroutineSource) arg3;
                Function1 itemAction = (Function1) arg4;
                SlotComposer composer = (SlotComposer) second;
                int changed = (Integer) third;
                if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                    // items is not among the keys; it goes straight to listSection, while the
                    // content lambda is remembered on the scope, source and itemAction.
                    boolean contentChanged = composer.changedInstance(coroutineScope) | composer.changed(source) | composer.changed(itemAction);
                    Object cachedContent = composer.rememberedValue();
                    if (contentChanged || cachedContent == empty) {
                        cachedContent = new ListContentLambda(coroutineScope, source, itemAction, 16);
                        composer.updateRememberedValue(cachedContent);
                    }
                    Widgets.listSection(items, (Function1) cachedContent, composer, 0);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            default: {
                SolidFill fill = (SolidFill) arg1;
                TextInputState inputState = (TextInputState) arg2;
                TextValue value = (TextValue) arg3;
                OffsetMap offsetMap = (OffsetMap) arg4;
                UiModifier modifier = (UiModifier) first;
                SlotComposer composer = (SlotComposer) second;
                // This group wraps both cursor branches and is closed just before the modifier is
                // returned.
                composer.startGroup(-84507373);
                // The blink state is recreated whenever the cursorBlink local changes value.
                boolean blinkEnabled = (Boolean) composer.consume(UiLocals.cursorBlink);
                boolean blinkChanged = composer.changedFlag(blinkEnabled);
                Object cachedBlink = composer.rememberedValue();
                if (blinkChanged || cachedBlink == empty) {
                    cachedBlink = new CursorBlinkState(blinkEnabled);
                    composer.updateRememberedValue(cachedBlink);
                }
                CursorBlinkState blinkState = (CursorBlinkState) cachedBlink;
                // hasColor is 0 only when the fill colour equals 16L, and then the cursor branch
                // below does not run.
                int hasColor = fill.color == 16L ? 0 : 1;
                // The cursor is drawn only while the window and the input are focused and the selection is collapsed.
                if (((WindowInfoState) composer.consume(UiLocals.windowState)).isWindowFocused() && inputState.hasFocus() && TextSpan.isCollapsed(value.selection) && hasColor != 0) {
                    composer.startGroup(-707487962);
                    StyledText text = value.text;
                    long selection = value.selection;
                    TextSpan span = new TextSpan(selection);
                    // The blink effect lambda is keyed only on the blink state instance.
                    boolean stateChanged = composer.changedInstance(blinkState);
                    Object cachedEffect = composer.rememberedValue();
                    if (stateChanged || cachedEffect == empty) {
                        cachedEffect = new EffectBlock(blinkState, null, 22);
                        composer.updateRememberedValue(cachedEffect);
                    }
                    // The effect is keyed on the text and on a span built from the selection.
                    LayoutKit.launchedEffect(text, span, (Function2) cachedEffect, composer);
                    // The draw lambda is rebuilt when any of its five inputs changes; value and
                    // fill are compared with changed, the others with changedInstance.
                    boolean drawChanged = composer.changedInstance(blinkState) | composer.changedInstance(offsetMap) | composer.changed(value) | composer.changedInstance(inputState) | composer.changed(fill);
                    Object cachedDraw = composer.rememberedValue();
                    if (drawChanged || cachedDraw == empty) {
                        cachedDraw = new CursorDraw(blinkState, offsetMap, value, inputState, fill);
                        composer.updateRememberedValue(cachedDraw);
                    }
                    // Only this branch replaces the result; in the other branch
                    // BaseModifier.INSTANCE is returned rather than the modifier passed in.
                    defaultModifier = UiHelpers.drawWithContent(modifier, (Function1) cachedDraw);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(-705473241);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
                return defaultModifier;
            }
        }
    }
}
