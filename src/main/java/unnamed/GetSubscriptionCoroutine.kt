/*
 * Exposes SubscriptionServiceImpl.getSubscription for a product code as an internal suspend
 * extension.
 */
package unnamed

import se.obrotra.refillsdk.modules.refill.service.SubscriptionServiceImpl

internal suspend fun SubscriptionServiceImpl.getSubscriptionCoroutine(productCode: String) =
    getSubscription(productCode)
