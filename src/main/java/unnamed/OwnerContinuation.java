/*
 * Continuation for ScrollSession.awaitScroll. On resume it records the result, sets the sign bit
 * of label to mark the frame as resuming, and calls awaitScroll again with itself so execution
 * continues from the saved state.
 */
package unnamed;

public final class OwnerContinuation extends CompletionContinuation {

    public Object result;
    public int label;
    public final ScrollSession owner;

    public OwnerContinuation(final ScrollSession owner, final ParentContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        this.result = object1;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitScroll(0L, null, this);
    }

}
