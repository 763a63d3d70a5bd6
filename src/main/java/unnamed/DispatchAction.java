/*
 * A zero-argument callback that sends one of two fixed actions to a dispatcher. Index 0 sends
 * PrimaryAction, any other index sends SecondaryAction, and it always returns Unit.
 */
package unnamed;

public final class DispatchAction implements Function0 {
    public final int index;
    public final ActionDispatcher target;

    /**
     * The parameter order differs from the field order: the dispatcher comes first, the index
     * second.
     */
    public DispatchAction(ActionDispatcher dispatcher, int i) {
        this.index = i;
        this.target = dispatcher;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        ActionDispatcher dispatcher = this.target;
        switch (i) {
            case 0:
                dispatcher.dispatch(PrimaryAction.INSTANCE);
                break;
            default:
                dispatcher.dispatch(SecondaryAction.INSTANCE);
                break;
        }
        return unit;
    }
}
