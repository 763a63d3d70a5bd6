package se.obrotra.refillsdk.modules.refill.service

import android.content.Context
import android.util.Log
import kotlinx.coroutines.suspendCancellableCoroutine
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getEmptyResult
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.CardRegistrationApi
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentAction
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod
import se.obrotra.refillsdk.modules.refill.entity.schema.CardRegistrationResponse
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.portal.PaymentPortalHandler
import se.obrotra.refillsdk.modules.refill.portal.PaymentPortalResultListener
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

/**
 * Service for managing payment card registration.
 *
 * Orchestrates the card registration flow:
 * 1. Calling the backend API to get a card registration ID.
 * 2. Launching the payment portal for the user to enter card details.
 * 3. Listening for completion events and fetching the updated customer.
 */
class CardRegistrationServiceImpl(
    private val company: CompanyConfig,
    private val cardRegistrationApi: CardRegistrationApi,
    private val paymentPortalHandler: PaymentPortalHandler,
    private val repository: RefillRepository,
    private val customerService: CustomerService,
    private val enableLog: Boolean
): CardRegistrationService {

    /**
     * Registers a payment card for the authenticated customer to obtain a card registration ID.
     * Requires a persistent [Customer.sessionToken]
     *
     * @return [Result.Success] with [CardRegistrationResponse], or [Result.Failure] on error.
     */
    suspend fun registerPaymentCard(): Result<CardRegistrationResponse> {
        // Fails early without calling the API when the stored session data does not pass the
        // integrity check.
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        return when (val result = cardRegistrationApi.registerPaymentCard(
            repository.customer?.sessionToken,
            company.value).getResult()) {
            is Result.Success -> {
                // Unwraps the response envelope so callers get the registration payload directly.
                Result.Success(result.body.data)
            }
            is Result.Failure -> {
                if (enableLog) Log.e(TAG, "Could not register payment card: ${result.errorMessage}")
                // An unauthorized response clears the session here, so later calls hit the
                // integrity check instead of retrying with a stale token.
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    /**
     * Registers a payment card for the authenticated customer.
     *
     * Initiates the registration flow by obtaining a registration ID from the API
     * and then launching the payment portal UI.
     *
     * @param context The context used to launch the payment activity.
     * @return [Result.Success] with the updated [Customer] object, or [Result.Failure] on error.
     */
    override suspend fun registerCard(context: Context): Result<Customer> {
        // The portal is launched only after a registration ID is obtained; without it there is
        // nothing to register against.
        when (val result = registerPaymentCard()) {
            is Result.Success -> {
                val cardRegistrationId: String = result.body.cardRegistrationId
                // Suspends until the portal reports back through the listener; if the caller is
                // cancelled first, the coroutine is cancelled while the portal may still be open.
                return suspendCancellableCoroutine { continuation ->
                    paymentPortalHandler.launchPaymentPortal(
                        context,
                        PaymentAction.CARD_REGISTRATION,
                        PaymentMethod.PAYMENT_CARD,
                        cardRegistrationId,
                        object: PaymentPortalResultListener {
                            // The portal's log message is passed on as the failure's developer
                            // message.
                            override fun onFailure(errorType: ErrorType, errorMessage: String, developerMessage: String) {
                                // Resumes the suspended call through the shared helper so the
                                // continuation is completed from the listener callback.
                                Util.invokePredicate(continuation) {
                                    Result.Failure(
                                        errorMessage,
                                        errorType = errorType,
                                        developerMessage = developerMessage)
                                }
                            }

                            override fun onSuccess() {
                                // A success from the portal carries no customer data, so the
                                // customer is fetched again to return the updated card state.
                                Util.invokePredicate(continuation) {
                                    // Falls back to an empty ID when no customer is stored; the
                                    // lookup then decides how that case fails.
                                    customerService.getCustomer(repository.customer?.id ?: "")
                                }
                            }
                        }
                    )
                }
            }
            is Result.Failure -> {
                // The failure was already handled in registerPaymentCard, including session
                // invalidation, so it is only logged and passed on.
                if (enableLog) Log.e(TAG, "Failed to register payment card: ${result.errorMessage}")
                return result
            }
        }
    }

    /**
     * Removes the registered payment card from the customer's account.
     * Requires a persistent [Customer.sessionToken]
     *
     * @return [Result.Success] with the updated [Customer], or [Result.Failure] on error.
     */
    override suspend fun removeCard(): Result<Customer> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        // The delete call returns no body, so the empty-result mapping is used and the updated
        // customer is fetched afterwards.
        return when (val result = cardRegistrationApi.deletePaymentCard(
            repository.customer?.sessionToken, company.value, repository.customer?.id ?: "").getEmptyResult()) {
            is Result.Failure -> {
                if (enableLog) Log.e(TAG, "Could not remove card: ${result.errorMessage}")
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
            is Result.Success -> {
                // Returns the result of a fresh customer fetch, so a failure there is reported
                // even though the card was removed.
                customerService.getCustomer(repository.customer?.id ?: "")
            }
        }
    }

    companion object {
        private const val TAG = "CardRegistrationService"
    }
}
