/*
 * Callback that takes flags, an enabled flag, callbacks, content, an action, a composer and a
 * change mask.
 */
package unnamed;

public interface ContentInvoker extends FunctionBase {
    Object invoke(
            Object flags,
            Boolean enabled,
            Object callbacks,
            Object injectedContent,
            Object action,
            SlotComposer composer,
            Integer changed
    );
}
