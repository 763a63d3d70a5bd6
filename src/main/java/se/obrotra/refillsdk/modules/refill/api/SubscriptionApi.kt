/*
 * Declares Retrofit endpoints for subscriptions under api/{company}/subscriptions, in two groups.
 * Signed-in calls list, read, create, update and delete subscriptions and send the session token
 * header, and a null phoneId in the listing call leaves that query parameter out. Anonymous calls
 * send no session header and address a subscription by a tokenId path segment. Each method only
 * builds a Call for the caller to run.
 */
package se.obrotra.refillsdk.modules.refill.api

import se.obrotra.refillsdk.http.result.RestObject
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription
import se.obrotra.refillsdk.modules.refill.entity.schema.SubscriptionRequest
import retrofit2.http.Query
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.Call

interface SubscriptionApi {

    /**
     * phoneId is sent as a query value rather than as part of the path.
     */
    @GET("api/{company}/subscriptions")
    fun getSubscriptions(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company : String,
        @Query("phoneId") phoneId: String?
    ): Call<RestObject<List<Subscription>>>

    @GET("api/{company}/subscriptions/{subscriptionId}")
    fun getSubscription(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company : String,
        @Path("subscriptionId") subscriptionId: String
    ): Call<RestObject<Subscription>>

    @DELETE("api/{company}/subscriptions/{subscriptionId}")
    fun deleteSubscription(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company : String,
        @Path("subscriptionId") subscriptionId: String
    ): Call<Void>

    /**
     * Create and update share the SubscriptionRequest body, and update differs only by using PUT
     * and the subscriptionId path segment.
     */
    @POST("api/{company}/subscriptions")
    fun createSubscription(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company : String,
        @Body request: SubscriptionRequest
    ): Call<RestObject<Subscription>>

    @PUT("api/{company}/subscriptions/{subscriptionId}")
    fun updateSubscription(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company : String,
        @Path("subscriptionId") subscriptionId: String,
        @Body request: SubscriptionRequest
    ): Call<RestObject<Subscription>>

    /**
     * When a Kotlin caller omits company, it defaults to the request's own company field, so the
     * path and body agree. Because the body is the first parameter, positional callers pass the
     * request first.
     */
    @POST("api/{company}/subscriptions/anonymous")
    fun createAnonymousSubscription(
        @Body request: SubscriptionRequest,
        @Path("company") company : String = request.company
    ): Call<RestObject<Subscription>>

    /**
     * Anonymous deletion returns a Boolean inside the response wrapper, whereas the signed-in
     * delete returns no body.
     */
    @DELETE("api/{company}/subscriptions/anonymous/{tokenId}")
    fun deleteAnonymousSubscription(
        @Path("company") company : String,
        @Path("tokenId") tokenId: String
    ): Call<RestObject<Boolean>>

    @GET("api/{company}/subscriptions/anonymous/{tokenId}")
    fun getAnonymousSubscription(
        @Path("company") company : String,
        @Path("tokenId") tokenId: String
    ): Call<RestObject<Subscription>>
}
