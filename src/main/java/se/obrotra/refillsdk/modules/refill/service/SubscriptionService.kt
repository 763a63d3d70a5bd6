/*
 * Declares the subscription operations a caller can run: listing, reading, creating, deleting and
 * updating subscriptions. Each is a suspend call that returns a Result. Reading, creating and
 * deleting also have anonymous variants.
 */
package se.obrotra.refillsdk.modules.refill.service

import android.content.Context

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription
import se.obrotra.refillsdk.modules.refill.entity.schema.SubscriptionRequest

interface SubscriptionService {

    /**
     * phone defaults to null, so callers may leave it out.
     */
    suspend fun getSubscriptions(phone: Phone? = null): Result<List<Subscription>>

    suspend fun getSubscription(id: String): Result<Subscription>

    suspend fun getAnonymousSubscription(id: String): Result<Subscription>

    /**
     * Both create calls take an Android Context as well as the request, while updateSubscription
     * takes only the id and the request.
     */
    suspend fun performSubscription(context: Context, request: SubscriptionRequest): Result<Subscription>

    suspend fun performAnonymousSubscription(context: Context, request: SubscriptionRequest): Result<Subscription>

    /**
     * Deletion reports a Boolean inside the Result instead of the deleted subscription.
     */
    suspend fun deleteSubscription(id: String): Result<Boolean>

    suspend fun deleteAnonymousSubscription(id: String): Result<Boolean>

    suspend fun updateSubscription(id: String, request: SubscriptionRequest): Result<Subscription>

}
