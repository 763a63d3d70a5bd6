/*
 * Continuation for SubscriptionServiceImpl.deleteSubscription. On resume it stores the result and
 * sets the sign bit of label, which marks the frame as resuming, then re-enters deleteSubscription
 * with itself so execution continues from the saved label.
 */
package unnamed;

import se.obrotra.refillsdk.modules.refill.service.SubscriptionServiceImpl;

public final class DeleteSubscriptionContinuation extends CompletionContinuation {

    public Object result;
    public String subscriptionId;
    public int label;
    public final SubscriptionServiceImpl impl;

    public DeleteSubscriptionContinuation(SubscriptionServiceImpl impl, Continuation completion) {
        super(completion);
        this.impl = impl;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.impl.deleteSubscription(null, this);
    }
}
