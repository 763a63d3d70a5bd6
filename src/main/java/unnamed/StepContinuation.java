/*
 * Continuation for StepOwner.process. On resume it stores the result, sets the sign bit of label
 * to mark a resumption, and calls process again with itself so execution continues where it
 * suspended.
 */
package unnamed;

public final class StepContinuation extends CompletionContinuation {

    public Object result;
    public int label;
    public final StepOwner owner;

    public StepContinuation(final StepOwner owner, final CompletionContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        this.result = object1;
        this.label |= Integer.MIN_VALUE;
        return owner.process(null, null, null, this);
    }

}
