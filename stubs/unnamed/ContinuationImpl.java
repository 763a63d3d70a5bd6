package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Stand-in for Kotlin's ContinuationImpl (kotlin.coroutines.jvm.internal), the base of a compiled
 * suspend function's frame: a resume runs invokeSuspend again and hands a finished result (or
 * failure) to the caller's continuation, as the runtime's BaseContinuationImpl does.
 */
public abstract class ContinuationImpl implements Continuation<Object> {
    private final Continuation<Object> completion;

    @SuppressWarnings("unchecked")
    protected ContinuationImpl(Continuation<?> completion) {
        this.completion = (Continuation<Object>) completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable failure) {
            outcome = kotlin.ResultKt.createFailure(failure);
        }
        // Resumes the caller by recursion; the Kotlin runtime unwinds a chain of frames in a loop.
        completion.resumeWith(outcome);
    }
}
