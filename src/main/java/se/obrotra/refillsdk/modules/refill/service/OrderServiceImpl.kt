/*
 * Places and tracks refill orders through OrderApi, and stores each status or order it fetches in
 * RefillRepository. performOrder creates the order and then suspends on a cancellable
 * continuation. PaymentPortalCallback completes that continuation once the payment portal reports
 * back; when no payment order id is returned, the continuation is completed from the refill order
 * instead. The Swish path polls getOrderStatus with doubling delays. The volatile
 * pollingInProgress flag, shared with cancelWaitingForSwishResult, lets a caller stop that loop.
 * Every request sends company.value, and failures are logged only when enableLog is set, then
 * returned unchanged.
 */
package se.obrotra.refillsdk.modules.refill.service

import android.content.Context

import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.HttpModule
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getDefaultErrorMessage
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.OrderApi
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentAction
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod
import se.obrotra.refillsdk.modules.refill.entity.schema.Order
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderRequest
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderStatus
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.RewardOrderStatus
import se.obrotra.refillsdk.modules.refill.portal.PaymentPortalHandler
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

import se.obrotra.refillsdk.common.Logger

/**
 * The order-status calls take their session token from the caller, while getOrder, getOrders and
 * performRewardOrder read it from repository.customer.
 */
internal class OrderServiceImpl(
    private val company: CompanyConfig,
    private val orderApi: OrderApi,
    private val repository: RefillRepository,
    private val paymentPortalHandler: PaymentPortalHandler,
    private val enableLog: Boolean
) : OrderService {

    companion object {
        private const val TAG = "OrderService"

        /**
         * The first wait between polls is 2 s and each later wait doubles, giving 2, 4, 8, 16 s
         * and so on.
         */
        private const val POLLING_INITIAL_DELAY_MS = 2000L
        /**
         * The timeout is checked only before each poll, so a long final wait can run past this
         * limit.
         */
        private const val POLLING_TIMEOUT_DURATION_MS = 6 * 60 * 1000L // 6 minutes

        private const val POLLING_BACKOFF_FACTOR = 2
    }

    @Volatile
    private var pollingInProgress: Boolean = false

    /**
     * Creates an order.
     */
    suspend fun createOrder(
        sessionToken: String?,
        orderRequest: OrderRequest
    ): Result<OrderStatus> {
        val result = orderApi
            .createOrder(sessionToken, company.value, orderRequest)
            .getResult()
        return when (result) {
            is Result.Success -> {
                // A null session token marks the status as anonymous, and that flag is passed to
                // the repository together with the status.
                handleOrderStatusSuccess(result.body.data, isAnonymous = sessionToken == null)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not create Order: ", result.errorMessage, TAG)
                }
                result
            }
        }
    }

    /**
     * Retrieves an Order.
     */
    suspend fun getOrderStatus(
        sessionToken: String?,
        orderId: String
    ): Result<OrderStatus> {
        val result = orderApi
            .getOrderStatus(sessionToken, company.value, orderId)
            .getResult()
        return when (result) {
            is Result.Success -> {
                handleOrderStatusSuccess(result.body.data, isAnonymous = sessionToken == null)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not retrieve Order: ", result.errorMessage, TAG)
                }
                result
            }
        }
    }

    /**
     * Will perform getOrderStatus polls until [OrderStatus]-associated Order is finished.
     * It employs exponential backoff for the polling by starting with 2 seconds which doubles
     * for each consequent poll.
     * After [POLLING_TIMEOUT_DURATION_MS] has passed we stop polling.
     */
    suspend fun getOrderStatusUntilFinished(
        sessionToken: String?,
        orderId: String
    ): Result<OrderStatus> {
        // A cancel that arrived before this call is overwritten here, so only a cancel made while
        // the loop runs can stop it.
        pollingInProgress = true

        val startTime = System.currentTimeMillis()
        var exponentialTime = POLLING_INITIAL_DELAY_MS

        // Traced from the constants, polls start at about 0, 2, 6, 14, 30, 62, 126 and 254 s,
        // ignoring request time. The wait after the 254 s poll ends at about 510 s, past the 360 s
        // limit, so the loop exits after eight polls.
        while (pollingInProgress
            && (System.currentTimeMillis() - startTime) < POLLING_TIMEOUT_DURATION_MS) {

            val result = getOrderStatus(sessionToken, orderId)

            val orderFinished = result is Result.Success && result.body.finished
            val requestFailed = result is Result.Failure

            // A finished order or any failed request ends polling at once. An unfinished success
            // is the only case that waits and polls again.
            if (orderFinished || requestFailed) {
                pollingInProgress = false
                return result
            }

            delay(exponentialTime)
            exponentialTime *= POLLING_BACKOFF_FACTOR
        }

        // This is reached either on timeout or because pollingInProgress was cleared by a cancel,
        // and both cases are reported as REQUEST_TIMEOUT.
        pollingInProgress = false
        return Result.Failure(
            developerMessage = "Polling timeout",
            errorType = ErrorType.REQUEST_TIMEOUT,
            errorMessage = ErrorType.REQUEST_TIMEOUT.getDefaultErrorMessage()
        )
    }

    /**
     * Merges the state of [order] into [orderStatus] and stores the result.
     */
    private fun handleOrderStatusSuccess(
        order: Order,
        orderStatus: OrderStatus,
        isAnonymous: Boolean
    ): Result<OrderStatus> {
        // Null finished and success flags on the order become false, so an order with unknown
        // state counts as unfinished and unsuccessful. Reference and point amounts are copied as
        // given.
        val updatedStatus = orderStatus.copy(
            finished = order.finished ?: false,
            success = order.success ?: false,
            reference = order.reference,
            earnedPoints = order.earnedPoints,
            pointsDebitAmount = order.pointsDebitAmount
        )
        // Stored in the list createOrder put it in: anonymous when placed without a session token.
        handleOrderStatusSuccess(updatedStatus, isAnonymous)
        return Result.Success(updatedStatus)
    }

    /**
     * This overload stores the status with its anonymous flag and wraps the same instance in a
     * success, so it never fails.
     */
    private fun handleOrderStatusSuccess(
        orderStatus: OrderStatus,
        isAnonymous: Boolean
    ): Result<OrderStatus> {
        repository.addOrUpdateOrderStatus(orderStatus, isAnonymous)
        return Result.Success(orderStatus)
    }

    /**
     * Will perform an [OrderRequest] with a [PaymentMethod] with an optional [sessionToken].
     * `sessionToken` will only be provided in the case of having an authenticated customer.
     */
    suspend fun performOrder(
        context: Context,
        orderRequest: OrderRequest,
        paymentMethod: PaymentMethod,
        sessionToken: String?
    ): Result<OrderStatus> {
        // On success, createOrder has already stored the initial status. On failure, the portal is
        // never launched and the failure is returned below.
        val orderResult = createOrder(sessionToken, orderRequest)

        return when (orderResult) {
            is Result.Success -> {
                // The caller stays suspended until the continuation is resumed, either by the
                // portal callback or by the block handed to Util.invokePredicate below. Cancelling
                // the coroutine abandons the wait.
                suspendCancellableCoroutine { continuation ->
                    val paymentOrderId = orderResult.body.paymentOrderId
                    val callback = PaymentPortalCallback(
                        paymentMethod = paymentMethod,
                        continuation = continuation,
                        orderService = this@OrderServiceImpl,
                        sessionToken = sessionToken,
                        paymentOrderId = paymentOrderId
                    )

                    // A payment order id means payment goes through the portal. The callback later
                    // looks up the status under that id rather than the refill order id.
                    if (paymentOrderId != null) {
                        paymentPortalHandler.launchPaymentPortal(
                            context = context,
                            action = PaymentAction.ORDER,
                            method = paymentMethod,
                            itemId = paymentOrderId,
                            listener = callback
                        )
                    } else {
                        // No payment portal needed: resolve the status from the refill order itself
                        val refillOrderId = orderResult.body.refillOrderId
                        // getOrder sends the stored customer's token, not the sessionToken
                        // argument. The merged status is still stored as anonymous when
                        // sessionToken is null.
                        Util.invokePredicate(continuation) {
                            when (val order = getOrder(refillOrderId)) {
                                is Result.Success -> handleOrderStatusSuccess(order.body, orderResult.body, sessionToken == null)
                                is Result.Failure -> order
                            }
                        }
                    }
                }
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Failed to perform Order: ", orderResult.errorMessage, TAG)
                }
                orderResult
            }
        }
    }

    /**
     * Clearing the flag stops the polling loop at its next check, not in the middle of a delay.
     * The two named calls are cancelled through HttpModule.
     */
    override fun cancelWaitingForSwishResult() {
        pollingInProgress = false
        HttpModule.cancelCall("getOrderStatus")
        HttpModule.cancelCall("createOrder")
    }

    /**
     * Retrieve an Order.
     */
    override suspend fun getOrder(orderId: String): Result<Order> {
        // With no stored customer, the request is sent with a null session token.
        val customer = repository.customer
        val result = orderApi
            .getOrder(
                customer?.sessionToken,
                company.value,
                orderId
            ).getResult()
        return when (result) {
            is Result.Success -> {
                val order = result.body.data
                // The fetched order is stored before it is returned, so the repository matches
                // what the caller receives.
                repository.addOrUpdateOrder(order)
                Result.Success(order)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Failed to fetch Order: ", result.errorMessage, TAG)
                }
                result
            }
        }
    }

    /**
     * Retrieve Orders.
     */
    override suspend fun getOrders(
        phone: Phone,
        forceNetwork: Boolean,
        page: Int
    ): Result<List<Order>> {
        val customer = repository.customer
        val result = orderApi
            .getOrders(
                customer?.sessionToken,
                company.value,
                phone.phoneNumber,
                page,
                forceNetwork
            ).getResult()
        return when (result) {
            is Result.Success -> {
                val orders = result.body.data
                // The received page of orders is handed to repository.setOrders, together with the
                // page number that was requested.
                repository.setOrders(orders)
                Result.Success(orders)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Failed to fetch orders: ", result.errorMessage, TAG)
                }
                result
            }
        }
    }

    /**
     * Performs the RefillOrder for an [OrderRequest] with a [PaymentMethod] without a session token.
     */
    override suspend fun performAnonymousOrder(
        context: Context,
        orderRequest: OrderRequest,
        paymentMethod: PaymentMethod
    ): Result<OrderStatus> {
        return performOrder(context, orderRequest, paymentMethod, null)
    }

    /**
     * Performs the RefillOrder for an [OrderRequest] with a [PaymentMethod] for the authenticated
     * customer. Fails if the customer has no valid session token.
     */
    override suspend fun performOrder(
        context: Context,
        orderRequest: OrderRequest,
        paymentMethod: PaymentMethod
    ): Result<OrderStatus> {
        val sessionToken = repository.customer?.sessionToken
        // An empty token is rejected the same way as a missing one, and in that case no network
        // request is made.
        return if (!sessionToken.isNullOrEmpty()) {
            performOrder(context, orderRequest, paymentMethod, sessionToken)
        } else {
            Result.Failure(
                developerMessage = "Failed to perform authenticated Order, session token is invalid.",
                errorType = ErrorType.UNAUTHORIZED,
                errorMessage = ErrorType.UNAUTHORIZED.getDefaultErrorMessage()
            )
        }
    }

    override suspend fun performRewardOrder(
        phoneNumber: String,
        amount: Int
    ): Result<RewardOrderStatus> {
        // A non-null result from the integrity check is a ready-made failure, and it is returned
        // before any request is sent.
        repository.validateAuthorizationDataIntegrity(TAG)?.let {
            return it
        }

        val sessionToken = repository.customer?.sessionToken

        // The amount is sent as its own argument, while the phone number travels in a request body
        // built from a single phoneNumber pair.
        val result = orderApi.performRewardOrder(
            sessionToken,
            company.value,
            amount,
            HttpModule.createRequestBody(Pair("phoneNumber", phoneNumber))
        ).getResult()
        return when (result) {
            is Result.Success -> {
                Result.Success(result.body.data)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log(
                        "Failed to perform reward order: ",
                        result.developerMessage,
                        TAG
                    )
                }

                // Every reward-order failure passes through the repository's unauthorized handling
                // before it reaches the caller.
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }
}
