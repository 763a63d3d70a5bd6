/*
 * Resumption state for a suspending getSubscription call: invokeSuspend stores the incoming
 * result, sets the sign bit of label, and calls getSubscription again with null and this object as
 * the continuation.
 */
package unnamed;

import se.obrotra.refillsdk.modules.refill.service.SubscriptionServiceImpl;

public final class GetSubscriptionContinuation extends CompletionContinuation {
    public Object result;
    public final SubscriptionServiceImpl service;
    public int label;

    public GetSubscriptionContinuation(SubscriptionServiceImpl subscriptionServiceImpl, ContinuationHandle continuation) {
        super(continuation);
        this.service = subscriptionServiceImpl;
    }

    @Override // unnamed.CompletionContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.getSubscription(null, this);
    }
}
