package unnamed

import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription

// Loads the subscriptions of the current phone and stores the mapped list in the view state.
suspend fun PhoneDetailViewModel.fetchSubscriptionsV2() {
    setState(currentState().copy(isLoading = true))
    val service = RefillSDK.getInstance().refillModule.subscriptionService
    val result = service.getSubscriptions(findPhone())
    // Any result other than success only clears the loading flag, so the details and the
    // previously mapped subscriptions stay as they were.
    if (result !is Result.Success<*>) {
        setState(currentState().copy(isLoading = false))
    } else {
        val state = currentState()
        val details = currentState().details
        val updated = state.copy(
            details = details?.copy(
                mappedSubscriptions = (result.body as Iterable<Subscription>).map { mapSubscription(it) }
            ),
            isSubscriptionLimitReached = isSubscriptionLimitReached(),
            isLoading = false
        )
        // The final state, with loading cleared, is applied after 300 ms rather than at once.
        updateStateDelayed(updated, 300L)
    }
}
