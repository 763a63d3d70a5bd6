/*
 * Wraps the subscription REST calls for one company. Each method calls SubscriptionApi with
 * company.value, turns the response into a Result, and on success writes the returned subscription
 * into RefillRepository before handing it back. Methods that send the session token first call
 * repository.validateAuthorizationDataIntegrity; if it returns a result, the API is not called.
 * The perform methods chain three steps: create, open the payment portal for the new id, then
 * suspend until the portal's listener resumes the coroutine. Failures are logged only when
 * enableLog is true and are then returned unchanged.
 */
package se.obrotra.refillsdk.modules.refill.service

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getEmptyResult
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.SubscriptionApi
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentAction
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription
import se.obrotra.refillsdk.modules.refill.entity.schema.SubscriptionRequest
import se.obrotra.refillsdk.modules.refill.portal.PaymentPortalHandler
import se.obrotra.refillsdk.modules.refill.portal.PaymentPortalResultListener
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

import se.obrotra.refillsdk.common.Logger

// Used for REST API calls relevant to subscriptions.
class SubscriptionServiceImpl(
    private val company: CompanyConfig,
    private val subscriptionApi: SubscriptionApi,
    private val repository: RefillRepository,
    private val paymentPortalHandler: PaymentPortalHandler,
    private val enableLog: Boolean
) : SubscriptionService {

    /**
     * TAG is both the log tag and the argument to validateAuthorizationDataIntegrity, so
     * authorization checks report under the same name as this service's logs.
     */
    companion object {
        private const val TAG = "SubscriptionService"
    }

    /**
     * Anonymous fetch: there is no authorization check and no session token, only the company and
     * id. A success is cached through the anonymous-specific repository method.
     */
    override suspend fun getAnonymousSubscription(id: String): Result<Subscription> =
        when (val result = subscriptionApi.getAnonymousSubscription(company.value, id).getResult()) {
            is Result.Success -> {
                // The API response wraps the subscription in body.data, so it is unwrapped before
                // caching and re-wrapped in a fresh Result.Success.
                result.body.data.let { subscription ->
                    repository.addOrUpdateAnonymousSubscription(subscription)
                    Result.Success(subscription)
                }
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not fetch anonymous Subscription: ", result.errorMessage, TAG)
                }
                // The failure is passed through as it is, so the caller keeps the API's own error
                // message and type.
                result
            }
        }

    /**
     * The elvis means a non-null result from the integrity check short-circuits the call. The
     * session token is read with customer?., so a missing customer sends a null token rather than
     * throwing.
     */
    override suspend fun getSubscription(id: String): Result<Subscription> =
        repository.validateAuthorizationDataIntegrity(TAG)
            ?: when (val result = subscriptionApi.getSubscription(
                sessionToken = repository.customer?.sessionToken,
                company = company.value,
                subscriptionId = id
            ).getResult()) {
                is Result.Success -> {
                    result.body.data.let { subscription ->
                        repository.addOrUpdateSubscription(subscription)
                        Result.Success(subscription)
                    }
                }
                is Result.Failure -> {
                    if (enableLog) {
                        Logger.log("Could not fetch Subscription: ", result.errorMessage, TAG)
                    }
                    result
                }
            }

    /**
     * With phone null, phoneId is null and the list is requested without a phone filter. That same
     * null id is then given to setSubscriptions.
     */
    override suspend fun getSubscriptions(phone: Phone?): Result<List<Subscription>> =
        repository.validateAuthorizationDataIntegrity(TAG)
            ?: when (val result = subscriptionApi.getSubscriptions(
                sessionToken = repository.customer?.sessionToken,
                company = company.value,
                phoneId = phone?.id).getResult()) {
                is Result.Success -> {
                    // The fetched list replaces the cached subscriptions (of the one phone asked
                    // for, if any) rather than being merged with them, so cached entries missing
                    // from this response do not survive.
                    result.body.data.let { subscriptions ->
                        repository.setSubscriptions(subscriptions, phone?.id)
                        Result.Success(subscriptions)
                    }
                }
                is Result.Failure -> {
                    if (enableLog) {
                        Logger.log("Could not fetch AutoTopUps: ", result.errorMessage, TAG)
                    }
                    result
                }
            }

    /**
     * Flow: create the anonymous subscription, open the card payment portal for its id, and wait
     * for the portal's callback. The coroutine stays suspended until a listener method runs or the
     * caller cancels.
     */
    override suspend fun performAnonymousSubscription(
        context: Context,
        subscription: SubscriptionRequest,
    ): Result<Subscription> {
        // This mutates the caller's request object, setting its company before it is sent. The
        // same object carries that value after this call returns.
        subscription.company = company.value
        // If creation fails, the portal is never opened and the creation failure is returned.
        return when (val subResult = createAnonymousSubscription(subscription)) {
            is Result.Success -> suspendCancellableCoroutine<Result<Subscription>> { cont ->
                val id = subResult.body.id
                // The id of the subscription just created becomes the portal's itemId. The action
                // is always SUBSCRIPTION and the method is always PAYMENT_CARD.
                paymentPortalHandler.launchPaymentPortal(
                    context = context,
                    action = PaymentAction.SUBSCRIPTION,
                    method = PaymentMethod.PAYMENT_CARD,
                    itemId = id,
                    listener = object : PaymentPortalResultListener {

                        override fun onSuccess() {
                            // On portal success the subscription is fetched again by id instead of
                            // reusing the created object. The value the continuation receives
                            // therefore comes from a fetch made after payment was reported.
                            Util.invokePredicate(cont) { getAnonymousSubscription(id) }
                        }

                        // A portal failure is mapped to a Result.Failure carrying the portal's
                        // error type; logText becomes the developer message.
                        override fun onFailure(type: ErrorType, errorMsg: String, logText: String) {
                            Util.invokePredicate(cont) {
                                Result.Failure(
                                    errorMessage = errorMsg,
                                    developerMessage = logText,
                                    errorType = type
                                )
                            }
                        }
                    }
                )
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Failed to perform anonymous Subscription: ", subResult.errorMessage, TAG)
                }
                subResult
            }
        }
    }

    /**
     * Same flow as performAnonymousSubscription, except that creation goes through the
     * authorization check and the session token. The post-payment refetch uses getSubscription.
     */
    override suspend fun performSubscription(
        context: Context,
        subscription: SubscriptionRequest
    ): Result<Subscription> {
        // As in the anonymous path, the caller's request object is mutated to carry the company
        // before it is sent.
        subscription.company = company.value
        return when (val subResult = createSubscription(subscription)) {
            is Result.Success -> suspendCancellableCoroutine<Result<Subscription>> { cont ->
                val id = subResult.body.id
                paymentPortalHandler.launchPaymentPortal(
                    context = context,
                    action = PaymentAction.SUBSCRIPTION,
                    method = PaymentMethod.PAYMENT_CARD,
                    itemId = id,
                    listener = object : PaymentPortalResultListener {

                        override fun onSuccess() {
                            // getSubscription runs the authorization check again. If that check
                            // fails at this point, the continuation receives its result even
                            // though the portal reported success.
                            Util.invokePredicate(cont) { getSubscription(id) }
                        }

                        override fun onFailure(type: ErrorType, errorMsg: String, logText: String) {
                            Util.invokePredicate(cont) {
                                Result.Failure(
                                    errorMessage = errorMsg,
                                    developerMessage = logText,
                                    errorType = type
                                )
                            }
                        }
                    }
                )
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Failed to perform Subscription: ", subResult.errorMessage, TAG)
                }
                subResult
            }
        }
    }

    /**
     * The update request is sent for the given id. The server's returned subscription, not the
     * request, is what replaces the cached entry.
     */
    override suspend fun updateSubscription(
        id: String,
        update: SubscriptionRequest
    ): Result<Subscription> =
        repository.validateAuthorizationDataIntegrity(TAG)
            ?: when (val result = subscriptionApi.updateSubscription(
                sessionToken = repository.customer?.sessionToken,
                company = company.value,
                subscriptionId = id,
                request = update
            ).getResult()) {
                is Result.Success -> {
                    result.body.data.let { subscription ->
                        repository.addOrUpdateSubscription(subscription)
                        Result.Success(subscription)
                    }
                }
                is Result.Failure -> {
                    if (enableLog) {
                        Logger.log("Could not update Subscription: ", result.errorMessage, TAG)
                    }
                    result
                }
            }

    /**
     * This is public but not part of SubscriptionService, and the API takes the request before the
     * company. A success is cached right away, before any payment is made.
     */
    suspend fun createAnonymousSubscription(
        subscription: SubscriptionRequest
    ): Result<Subscription> =
        when (val result = subscriptionApi.createAnonymousSubscription(subscription, company.value).getResult()) {
            is Result.Success -> {
                result.body.data.let { sub ->
                    repository.addOrUpdateAnonymousSubscription(sub)
                    Result.Success(sub)
                }
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not create anonymous Subscription: ", result.errorMessage, TAG)
                }
                result
            }
        }

    /**
     * The created subscription is cached on success, before the portal is launched. A later
     * payment failure therefore leaves this entry in the repository.
     */
    suspend fun createSubscription(
        subscription: SubscriptionRequest
    ): Result<Subscription> =
        repository.validateAuthorizationDataIntegrity(TAG)
            ?: when (val result = subscriptionApi.createSubscription(
                sessionToken = repository.customer?.sessionToken,
                company = company.value,
                request = subscription
            ).getResult()) {
                is Result.Success -> {
                    result.body.data.let { sub ->
                        repository.addOrUpdateSubscription(sub)
                        Result.Success(sub)
                    }
                }
                is Result.Failure -> {
                    if (enableLog) {
                        Logger.log("Could not create Subscription: ", result.errorMessage, TAG)
                    }
                    // Among the methods that send the session token, only create and delete pass
                    // their failure to invalidateSessionOnUnauthorized. That happens before the
                    // failure is returned.
                    repository.invalidateSessionOnUnauthorized(result)
                    result
                }
            }

    /**
     * The response is converted with getResult, but its body is not used. A success always yields
     * true.
     */
    override suspend fun deleteAnonymousSubscription(subscriptionId: String): Result<Boolean> =
        when (val result = subscriptionApi.deleteAnonymousSubscription(company.value, subscriptionId).getResult()) {
            is Result.Success -> {
                // The cached entry is removed only after the server confirms the delete, so a
                // failed call leaves the cache as it was.
                repository.deleteAnonymousSubscription(subscriptionId)
                Result.Success(true)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not delete anonymous Subscription: ", result.errorMessage, TAG)
                }
                result
            }
        }

    /**
     * Unlike the anonymous delete, the response is converted with getEmptyResult. The Boolean is
     * true on every success; a failure carries the error instead.
     */
    override suspend fun deleteSubscription(subscriptionId: String): Result<Boolean> =
        repository.validateAuthorizationDataIntegrity(TAG)
            ?: when (val result = subscriptionApi.deleteSubscription(
                sessionToken = repository.customer?.sessionToken,
                company = company.value,
                subscriptionId = subscriptionId
            ).getEmptyResult()) {
                is Result.Success -> {
                    // As with the anonymous delete, the local copy is removed only once the server
                    // call has succeeded.
                    repository.deleteSubscription(subscriptionId)
                    Result.Success(true)
                }
                is Result.Failure -> {
                    if (enableLog) {
                        Logger.log("Could not delete Subscription: ", result.errorMessage, TAG)
                    }
                    repository.invalidateSessionOnUnauthorized(result)
                    result
                }
            }
}
