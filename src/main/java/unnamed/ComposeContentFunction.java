/*
 * A two-argument composable lambda whose index picks one of two bodies. Any non-zero index looks
 * for an inspection set tagged on the owner's view or its parent. When one exists, it turns on
 * source information in the composer. It then launches two effects tied to the owner and view, and
 * provides the set as a composition local around a new index-0 lambda. Index 0 makes the owner's
 * view locals available to the content lambda. Both bodies skip to the end of their group when the
 * composer reports no work.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.util.Set;

public final class ComposeContentFunction extends LambdaBase implements BinaryFunction {
    /**
     * 0 selects the inner content body and any other value selects the outer setup body.
     */
    public final int index;
    public final ViewComposition owner;
    public final BinaryFunction content;

    public ComposeContentFunction(ViewComposition owner, BinaryFunction content, int index) {
        super(2);
        this.index = index;
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        int index = this.index;
        UnitResult unit = UnitResult.INSTANCE;
        BinaryFunction content = this.content;
        ViewComposition owner = this.owner;
        switch (index) {
            case 0:
                {
                    ComposerState composerState = (ComposerState) composer;
                    int intValue = ((Number) changedFlags).intValue();
                    // The low bit of the changed flags decides whether this group runs or is
                    // skipped, together with whether the low two bits differ from 2.
                    if (composerState.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        AndroidLocals.provide(owner.ownerView, content, composerState, 0);
                    } else {
                        composerState.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    ComposerState composerState = (ComposerState) composer;
                    int intValue = ((Number) changedFlags).intValue();
                    if (composerState.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        View view = owner.ownerView;
                        Object tag = view.getTag(2131296377);
                        Set set;
                        // A tag counts only if it is a Set that is either not marked read-only or
                        // also marked mutable, because an element is added to it below.
                        if (tag instanceof Set && (!(tag instanceof ReadOnlyMarker) || (tag instanceof MutableSetMarker))) {
                            set = (Set) tag;
                        } else {
                            set = null;
                        }
                        // The view's own tag wins. The direct parent is checked only when the view
                        // has none, and the search goes no higher.
                        if (set == null) {
                            ViewParent parent = view.getParent();
                            View parentView;
                            if (parent instanceof View) {
                                parentView = (View) parent;
                            } else {
                                parentView = null;
                            }
                            Object tag1;
                            if (parentView != null) {
                                tag1 = parentView.getTag(2131296377);
                            } else {
                                tag1 = null;
                            }
                            if (tag1 instanceof Set && (!(tag1 instanceof ReadOnlyMarker) || (tag1 instanceof MutableSetMarker))) {
                                set = (Set) tag1;
                            } else {
                                set = null;
                            }
                        }
                        if (set != null) {
                            // The composition data is registered in the set, and source markers
                            // and forced recompose scopes are switched on so both slot tables
                            // collect source info. The writer is then pointed at the table's own
                            // sourceInfoMap and callerMap, so new entries land in the same maps.
                            set.add(composerState.compositionData());
                            composerState.forceRecomposeScopes = true;
                            composerState.sourceMarkersEnabled = true;
                            composerState.slots.collectSourceInfo();
                            composerState.insertSlots.collectSourceInfo();
                            SlotWriterState writer = composerState.slotWriter;
                            SlotStore table = writer.slotTable;
                            writer.sourceInfoMap = table.sourceInfoMap;
                            writer.callerMap = table.callerMap;
                        }
                        // Each changed, rememberedValue and updateRememberedValue group reads
                        // composer slots in call order, so the two effect blocks must keep this
                        // sequence. A new CompositionEffect is stored when the owner changed or
                        // nothing was remembered yet, shown by the EMPTY marker.
                        boolean changed = composerState.changed(owner);
                        Object effect = composerState.rememberedValue();
                        MarkerObject emptyMarker = ComposerMarkers.EMPTY;
                        if (changed || effect == emptyMarker) {
                            effect = new CompositionEffect(owner, null, 0);
                            composerState.updateRememberedValue(effect);
                        }
                        EffectHelpers.launchedEffect(composerState, (BinaryFunction) effect, view);
                        boolean changedAgain = composerState.changed(owner);
                        Object secondEffect = composerState.rememberedValue();
                        if (changedAgain || secondEffect == emptyMarker) {
                            secondEffect = new CompositionEffect(owner, null, 1);
                            composerState.updateRememberedValue(secondEffect);
                        }
                        EffectHelpers.launchedEffect(composerState, (BinaryFunction) secondEffect, view);
                        // The set may still be null here and is provided anyway. The inner lambda
                        // is remembered under a fixed key and runs case 0 with the same owner and
                        // content.
                        CoroutineStatus.provideLocal(InspectionTablesLocal.LOCAL.provides(set), ComposableLambdas.remember(-280240369, new ComposeContentFunction(owner, content, 0), composerState), composerState, 56);
                    } else {
                        composerState.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
