package unnamed

import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import kotlinx.coroutines.CoroutineScope
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription

// Loads the subscriptions of the current phone and stores the mapped list in the view state.
suspend fun PhoneDetailViewModel.fetchSubscriptionsV2() {
    setState(getState().copy(loading = true))
    val service = RefillSDK.getInstance().refillModule.subscriptionService
    val result = service.getSubscriptions(findPhone())
    // Any result other than success only clears the loading flag, so the details and the
    // previously mapped subscriptions stay as they were.
    if (result !is Result.Success<*>) {
        setState(getState().copy(loading = false))
    } else {
        val state = getState()
        val details = getState().phoneInfo
        val updated = state.copy(
            phoneInfo = details?.copy(
                subscriptions = (result.body as Iterable<Subscription>).map { mapSubscription(it) }
            ),
            maxSubscriptionsReached = isSubscriptionLimitReached(),
            loading = false
        )
        // The final state, with loading cleared, is applied after 300 ms rather than at once.
        setStateAfterDelay(updated, 300L)
    }
}

/** The fetch as a task launched by the view model (PhoneDetailViewModel's init and Refresh). */
class SubscriptionFetcher(private val viewModel: PhoneDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchSubscriptionsV2()
}
