package se.obrotra.refillsdk.modules.refill.api

import se.obrotra.refillsdk.http.result.RestObject
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription
import se.obrotra.refillsdk.modules.refill.entity.schema.SubscriptionRequest
import retrofit2.http.Query as bb3
import retrofit2.http.Path as e13
import retrofit2.http.POST as fy2
import retrofit2.http.PUT as gy2
import retrofit2.http.Body as mw
import retrofit2.http.DELETE as nk0
import retrofit2.http.Header as qk1
import retrofit2.http.GET as vg1
import retrofit2.Call as z00

/**
 * Calls that take a session token act for a signed-in customer; the anonymous ones are addressed
 * by a token id instead.
 */
interface SubscriptionApi {

    /**
     * phoneId is sent as a query value by bb3 rather than as part of the path.
     */
    @vg1("api/{company}/subscriptions")
    fun getSubscriptions(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company : String,
        @bb3("phoneId") phoneId: String?
    ): z00<RestObject<List<Subscription>>>

    @vg1("api/{company}/subscriptions/{subscriptionId}")
    fun getSubscription(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company : String,
        @e13("subscriptionId") subscriptionId: String
    ): z00<RestObject<Subscription>>

    /**
     * The result type is non-nullable Void here, unlike the nullable Void used by the other
     * empty-bodied calls.
     */
    @nk0("api/{company}/subscriptions/{subscriptionId}")
    fun deleteSubscription(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company : String,
        @e13("subscriptionId") subscriptionId: String
    ): z00<Void>

    @fy2("api/{company}/subscriptions")
    fun createSubscription(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company : String,
        @mw request: SubscriptionRequest
    ): z00<RestObject<Subscription>>

    /**
     * The whole SubscriptionRequest is sent with the update, so fields left out of it are sent as
     * they are.
     */
    @gy2("api/{company}/subscriptions/{subscriptionId}")
    fun updateSubscription(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company : String,
        @e13("subscriptionId") subscriptionId: String,
        @mw request: SubscriptionRequest
    ): z00<RestObject<Subscription>>

    /**
     * The company segment defaults to the request's own company field, so path and body agree
     * unless a company is passed.
     */
    @fy2("api/{company}/subscriptions/anonymous")
    fun createAnonymousSubscription(
        @mw request: SubscriptionRequest,
        @e13("company") company : String = request.company
    ): z00<RestObject<Subscription>>

    /**
     * Deleting an anonymous subscription returns a Boolean wrapped in RestObject rather than an
     * empty body.
     */
    @nk0("api/{company}/subscriptions/anonymous/{tokenId}")
    fun deleteAnonymousSubscription(
        @e13("company") company : String,
        @e13("tokenId") tokenId: String
    ): z00<RestObject<Boolean>>

    @vg1("api/{company}/subscriptions/anonymous/{tokenId}")
    fun getAnonymousSubscription(
        @e13("company") company : String,
        @e13("tokenId") tokenId: String
    ): z00<RestObject<Subscription>>
}
