/*
 * Runs a subscription for the product and phone held by a SubscriptionViewModel. It turns loading
 * on, builds a SubscriptionRequest and sends it through the refill module's subscription service
 * from RefillSDK. On success it waits for the view model's confirmation, then navigates to a
 * SubscriptionResult. On failure it shows the error message. Loading is turned off on both paths
 * before it navigates or shows the error.
 */
package unnamed

import android.content.Context
import java.util.Date
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.product.entity.Product
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription
import se.obrotra.refillsdk.modules.refill.entity.schema.SubscriptionRequest

internal suspend fun performSubscriptionCoroutine(
    viewModel: SubscriptionViewModel,
    startFromDate: Date?,
    context: Context
) {
    val product: Product? = viewModel.product
    val phone: Phone? = viewModel.phone
    viewModel.setLoading(true)
    // A missing phone number or product reference becomes an empty string, and a missing start
    // date becomes the current time, so the request is still built.
    val subscriptionRequest = SubscriptionRequest(
        phone?.phoneNumber ?: "",
        product?.reference ?: "", startFromDate ?: Date(), null
    )
    val subscription =
        RefillSDK.getInstance().refillModule.subscriptionService
            .performSubscription(context, subscriptionRequest)
    if (subscription is Result.Success) {
        // Suspends until the view model reports whether the subscription was confirmed, and
        // loading stays on while it waits.
        val subscribeSuccess: Boolean = viewModel.awaitConfirmation()
        viewModel.setLoading(false)
        viewModel.navigator.navigate(
            SubscriptionResult(
                phone?.id ?: "",
                product?.reference ?: "",
                (subscription.body as Subscription).nextRenewalDate?.time,
                subscribeSuccess
            )
        )
    } else if (subscription is Result.Failure) {
        viewModel.setLoading(false)
        viewModel.showError(subscription.errorMessage)
    }
}
