/*
 * Continuation object whose v method stores the resumed value, sets the sign bit of label, calls
 * xy1.v with itself and reports COROUTINE_SUSPENDED.
 */
package unnamed;

public final class CoroutineResultHolder extends rf0 {
    public Object result;
    public int label;

    public CoroutineResultHolder(pf0 completion) {
        super(completion);
    }

    @Override
    public final Object v(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        xy1.v(this);
        return hh0.COROUTINE_SUSPENDED;
    }
}
