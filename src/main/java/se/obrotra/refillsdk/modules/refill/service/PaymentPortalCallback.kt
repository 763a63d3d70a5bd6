/*
 * Turns the payment portal's outcome into the Result that resumes the suspended performOrder. On
 * success it looks up the order status by paymentOrderId: once for card and Vipps payments, and by
 * polling until finished for Swish. On failure it passes the portal's error fields through
 * unchanged. Each outcome is given to Util.invokePredicate along with the continuation.
 */
package se.obrotra.refillsdk.modules.refill.service

import kotlinx.coroutines.CancellableContinuation

import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderStatus
import se.obrotra.refillsdk.modules.refill.portal.PaymentPortalResultListener

internal class PaymentPortalCallback(
    private val paymentMethod: PaymentMethod,
    private val continuation: CancellableContinuation<Result<OrderStatus>>,
    private val orderService: OrderServiceImpl,
    private val sessionToken: String?,
    private val paymentOrderId: String?
) : PaymentPortalResultListener {

    override fun onSuccess() {
        when (paymentMethod) {
            PaymentMethod.PAYMENT_CARD,
            PaymentMethod.VIPPS -> {
                Util.invokePredicate(continuation) {
                    // The !! relies on performOrder launching the portal only when paymentOrderId
                    // is non-null.
                    orderService.getOrderStatus(sessionToken, paymentOrderId!!)
                }
            }
            PaymentMethod.SWISH -> {
                Util.invokePredicate(continuation) {
                    orderService.getOrderStatusUntilFinished(sessionToken, paymentOrderId!!)
                }
            }
        }
    }

    override fun onFailure(errorType: ErrorType, errorMessage: String, developerMessage: String) {
        Util.invokePredicate(continuation) {
            Result.Failure(
                developerMessage = developerMessage,
                errorMessage = errorMessage,
                errorType = errorType
            )
        }
    }
}
