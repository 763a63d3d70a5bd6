/*
 * Three states a suspending call can report, declared in a fixed order.
 */
package unnamed;

public enum CoroutineSuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    CoroutineSuspendState() {
    }
}
