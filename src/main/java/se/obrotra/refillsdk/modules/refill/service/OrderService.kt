package se.obrotra.refillsdk.modules.refill.service

import android.content.Context

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod
import se.obrotra.refillsdk.modules.refill.entity.schema.Order
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderRequest
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderStatus
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.RewardOrderStatus

/**
 * The service used for managing orders and performing financial transactions with a refill.
 */
interface OrderService {

    /**
     * Cancels the current "waiting for Swish result" operation.
     */
    fun cancelWaitingForSwishResult()

    /**
     * Fetches an order that has previously been performed.
     *
     * @param orderId the id of the order.
     * @return a [Result] containing the order or an error.
     */
    suspend fun getOrder(orderId: String): Result<Order>

    /**
     * Fetches the customer orders.
     *
     * @param includeCompleted whether or not to fetch completed refills.
     * @param limit the maximum number of orders to fetch.
     * @return a [Result] containing the orders or an error.
     */
    suspend fun getOrders(
        phone: Phone,
        includeCompleted: Boolean = false,
        limit: Int = 10
    ): Result<List<Order>>

    /**
     * Performs an order for an anonymous customer.
     *
     * @param context the application context.
     * @param request an object describing the purchase and the customer.
     * @param paymentMethod the payment method used when paying for the refill.
     * @return a [Result] containing the order result, or an error.
     */
    suspend fun performAnonymousOrder(context: Context, request: OrderRequest, paymentMethod: PaymentMethod): Result<OrderStatus>

    /**
     * Performs an order for a customer.
     *
     * @param context the application context.
     * @param request an object describing the purchase and the customer.
     * @param paymentMethod the payment method used when paying for the refill.
     * @return a [Result] containing the order result, or an error.
     */
    suspend fun performOrder(context: Context, request: OrderRequest, paymentMethod: PaymentMethod): Result<OrderStatus>

    /**
     * Performs a reward order.
     *
     * @param phoneNumber the phone number that the reward refills.
     * @param topupRewardId the id of the top-up reward.
     * @return a [Result] containing the reward order result, or an error.
     */
    suspend fun performRewardOrder(phoneNumber: String, topupRewardId: Int): Result<RewardOrderStatus>
}
