package unnamed;

/**
 * The compiled frame of RefillViewModel.refreshCustomerIfNeeded: keeps the call's state (label) and
 * the result it resumes with, and re-enters the function on resume with the top bit of label set.
 */
public final class CompletionContinuation extends ContinuationImpl {
    private final RefillViewModel viewModel;
    public Object result;
    public int label;

    public CompletionContinuation(RefillViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The set sign bit tells refreshCustomerIfNeeded that this is a resume of this frame, not
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        return RefillViewModel.Companion.refreshCustomerIfNeeded(viewModel, this);
    }
}
