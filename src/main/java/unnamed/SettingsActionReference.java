package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The bound function reference (viewModel::handleAction) the settings screen builds: the same
 * merged reference class as StateActionHandler (same constructor, opcode picks the call); hands on
 * to it.
 */
public final class SettingsActionReference implements Function1 {
    private final StateActionHandler handler;

    /**
     * All eight arguments pass unchanged to StateActionHandler, whose opcode picks the call made.
     */
    public SettingsActionReference(int arity, Object target, Class owner, String name, String signature, int flags, int reference, int opcode) {
        handler = new StateActionHandler(arity, target, owner, name, signature, flags, reference, opcode);
    }

    @Override
    public Object invoke(Object argument) {
        // The handler's result is returned as it is.
        return handler.invoke(argument);
    }
}
