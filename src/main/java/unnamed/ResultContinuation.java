/*
 * Continuation that, when resumed, records the result, sets the sign bit of label, and calls
 * startInputSession with itself. It ignores that call's return value and always reports
 * COROUTINE_SUSPENDED.
 */
package unnamed;

public final class ResultContinuation extends CompletionContinuation {

    public Object result;
    public int label;

    public ResultContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        TextInputSessionKt.startInputSession(null, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
