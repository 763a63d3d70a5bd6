/*
 * One two-argument function class in which the kind field selects which of eight behaviours invoke
 * runs on the captured object. Kinds 0, 1, 3, 5, 6 and the default render content for a UiComposer
 * and return Unit. Kind 2 compares two transition phases and returns a Boolean, and kind 4 folds a
 * modifier element into an accumulated modifier. invoke casts the arguments and the captured
 * object without checks, so the captured type must match the kind or a ClassCastException follows.
 */
package unnamed;

import java.util.List;

public final class ComposeCallback extends FunctionBase implements SuspendFunction2 {
    public final int kind;
    public final Object captured;

    public ComposeCallback(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
        super(2);
    }

    public ComposeCallback(ContentRenderer renderer, int i, int kind) {
        this.kind = kind;
        super(2);
        this.captured = renderer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.captured;
        switch (i) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                int flags = ((Number) obj2).intValue();
                // The low two bits carry the changed flags. Flags 2 pass bit 0 and false, which
                // lets the composer skip when nothing changed; flags 3 pass 1 and true. When
                // shouldExecute is false, the whole group is skipped.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ((ContentRenderer) obj3).render(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                UiComposer composer2 = (UiComposer) obj;
                int flags2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute(flags2 & 1, (flags2 & 3) != 2)) {
                    // On first composition the EMPTY sentinel is replaced by the NO_OP block and
                    // stored. Later recompositions reuse the stored block instead of allocating a
                    // new one.
                    Object remembered = composer2.rememberedValue();
                    RememberSentinel sentinel = RememberSentinel.EMPTY;
                    if (remembered == sentinel) {
                        remembered = DefaultBlocks.NO_OP;
                        composer2.updateRememberedValue(remembered);
                    }
                    // The content is read from the captured holder on each invocation, so it
                    // reflects the holder's current value.
                    SuspendFunction2 suspendFunction2 = (SuspendFunction2) ((ValueHolder) obj3).getValue();
                    LayoutComposables.layout(SemanticsModifiers.semantics(emptyModifier, false, (SingleArgFunction) remembered), suspendFunction2, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                TransitionPhase phase = (TransitionPhase) obj;
                TransitionPhase phase2 = (TransitionPhase) obj2;
                TransitionPhase postExit = TransitionPhase.PostExit;
                // True only when both phases are PostExit and the host config does not set
                // keepAfterExit; any other pair gives false.
                return phase == postExit && phase2 == postExit && !((TransitionHost) obj3).config.keepAfterExit;
            case 3:
                // The incoming flags do not affect this call; the section always renders with
                // ChangedFlags.update(1).
                UiComposer composer3 = (UiComposer) obj;
                ((Number) obj2).intValue();
                ((ContentSection) obj3).render(ChangedFlags.update(1), composer3);
                return unit;
            case 4:
                UiModifier modifier = (UiModifier) obj;
                UiModifier other = (ModifierElement) obj2;
                UiComposer composer4 = (UiComposer) obj3;
                if (other instanceof ComposedModifier) {
                    ModifierFactory factory = ((ComposedModifier) other).factory;
                    // A ComposedModifier is a factory, so it is invoked with the composer and
                    // materialized into a concrete modifier before chaining. Other elements are
                    // chained as they are.
                    other = ModifierMaterializer.materialize(composer4, (UiModifier) factory.invoke(emptyModifier, composer4, 0));
                }
                return modifier.then(other);
            case 5:
                UiComposer composer5 = (UiComposer) obj;
                ((Number) obj2).intValue();
                ((ContentBlock) obj3).render(ChangedFlags.update(1), composer5);
                return unit;
            case 6:
                UiComposer composer6 = (UiComposer) obj;
                int flags3 = ((Number) obj2).intValue();
                if (composer6.shouldExecute(flags3 & 1, (flags3 & 3) != 2)) {
                    List list = (List) obj3;
                    int size = list.size();
                    // Emits one layout node for each child content.
                    for (int index = 0; index < size; index++) {
                        SuspendFunction2 child = (SuspendFunction2) list.get(index);
                        // Every child node gets the same key hash, taken from the composer's
                        // current compound key.
                        int hashCode = Long.hashCode(composer6.compoundKeyHash);
                        NodeFactory constructor = UiNodeOps.CONSTRUCTOR;
                        composer6.startReusableNode();
                        // While inserting, a new node is built from the constructor; on
                        // recomposition the node already at this position is reused.
                        if (composer6.inserting) {
                            composer6.createNode(constructor);
                        } else {
                            composer6.useNode();
                        }
                        NodeUpdater.set(composer6, hashCode, UiNodeOps.SET_KEY_HASH);
                        // Each child's content is emitted inside its own node, between
                        // startReusableNode and endNode.
                        child.invoke(composer6, 0);
                        composer6.endNode(true);
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            default:
                // Kind 7 and any other value land here and render the captured panel with
                // ChangedFlags.update(1).
                UiComposer composer7 = (UiComposer) obj;
                ((Number) obj2).intValue();
                ((ContentPanel) obj3).render(ChangedFlags.update(1), composer7);
                return unit;
        }
    }
}
