package unnamed;

/**
 * Stand-in for Compose's Composer as the settings and form bodies
 * (ComposeUtils) take it by, with its obfuscated members: groups (Y, X, p, T, q, R), the skip
 * check (O), the change checks (d, f, g, h), the remembered slots (L, h0), the restart scope (r),
 * the locals (j) and the coroutine context (R). As SlotComposer (which StubComposer is): every body
 * runs, nothing is remembered (L gives the empty sentinel yb0.a), a local gives its default, and
 * there is no restart scope.
 */
public interface SettingsComposer {
    xg0 R = null;

    default void Y(int key) {
    }

    default boolean O(int force, boolean changed) {
        return true;
    }

    default void T() {
    }

    default boolean y() {
        return false;
    }

    default void R() {
    }

    default void q() {
    }

    default void X(int key) {
    }

    default void p(boolean node) {
    }

    /**
     * Reports every value as changed, where Compose compares it with the slot's last value.
     */
    default boolean d(int value) {
        return true;
    }

    default boolean f(Object value) {
        return true;
    }

    default boolean g(boolean value) {
        return true;
    }

    default boolean h(Object value) {
        return true;
    }

    default Object L() {
        return yb0.a;
    }

    default void h0(Object value) {
    }

    default RecomposeScope r() {
        return null;
    }

    default Object j(CompositionKey local) {
        return local.defaultValue;
    }
}
