/*
 * Runs top-ups through the order service: logged-in and anonymous card payments through the
 * portal, an order paid fully by points, Swish payments awaited by polling, a reward claim, a
 * cancelled payment and a cancelled Swish wait. Each status returned is compared with what the
 * repository keeps: orderStatuses for logged-in orders and anonymousOrderStatuses for anonymous
 * ones. Swish tests start the order with inBackground, find the opened page, call
 * onResumedAppLifecycle to start polling, and collect the result with awaitOnMain.
 */
package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderRequest
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderStatus

class OrderTest : SdkTestBase() {
    private val orders get() = sdk.refillModule.orderService
    private val repository get() = sdk.refillModule.repository

    @Test
    fun topUpLoggedInThroughThePortalThenFetchTheOrders() {
        registerCustomer()
        // The call block returns the added phone, unwrapped by body().
        val phone = call { sdk.refillModule.phoneService.addPhone("0701234567", "Mine").body() }

        val status = throughPortal { orders.performOrder(it, OrderRequest(phone.phoneNumber, "SURF5"), PaymentMethod.PAYMENT_CARD) }.body()
        assertTrue(status.isFinishedWithSuccess())
        assertEquals(9, status.earnedPoints) // one point a full 10 kr of the 99 kr paid
        // A finished logged-in order is kept in orderStatuses.
        assertEquals(listOf(status), repository.orderStatuses)

        // One call block runs the suspending fetches one after another.
        call {
            val order = orders.getOrder(status.refillOrderId).body()
            assertEquals(status.reference, order.reference)
            assertEquals(listOf(order), orders.getOrders(phone).body())
            // Fetching the orders also attaches them to the stored customer's phone.
            assertEquals(listOf(order), repository.getCustomer()!!.getPhoneById(phone.id)!!.orders)
        }
    }

    @Test
    fun topUpAnonymouslyThroughThePortalAndWithPoints() {
        val paid = throughPortal { orders.performAnonymousOrder(it, OrderRequest("0701234567", "WEEK1"), PaymentMethod.PAYMENT_CARD) }.body()
        // 29 points pay all of WEEK1: no portal, the SDK fetches the finished order instead.
        val byPoints = call { orders.performAnonymousOrder(newActivity(), OrderRequest("0701234567", "WEEK1", pointsAmount = 29), PaymentMethod.PAYMENT_CARD) }.body()

        assertTrue(paid.isFinishedWithSuccess())
        assertTrue(byPoints.isFinishedWithSuccess())
        assertEquals(29, byPoints.pointsDebitAmount)
        // Anonymous statuses are kept in the order the orders were made, and none goes to
        // orderStatuses.
        assertEquals(listOf(paid, byPoints), repository.anonymousOrderStatuses)
        assertEquals(emptyList<OrderStatus>(), repository.orderStatuses)
    }

    @Test
    fun aSwishOrderIsWaitedForUntilItEndsAndItsStatusExplained() {
        val activity = newActivity()
        val result = inBackground { orders.performAnonymousOrder(activity, OrderRequest("0701234567", "SURF5"), PaymentMethod.SWISH) }
        val page = openedPage(activity)
        sdk.onResumedAppLifecycle() // back from Swish: the SDK polls the order's status
        Thread.sleep(300) // time for a first poll, which finds the order unpaid
        // Visiting the page with outcome=cancel changes the order on the backend, so a later poll
        // finds it cancelled and ends the wait.
        visit("$page&outcome=cancel") // the payer cancels in Swish

        val status = awaitOnMain(result).body()
        assertTrue(status.finished)
        assertFalse(status.isFinishedWithSuccess())
        // The status is explained with the SWISH wording, in English.
        assertEquals("The order was cancelled.", status.getErrorMessageFromRefillStatus(RuntimeEnvironment.getApplication(), PaymentMethod.SWISH))
        assertEquals(listOf(status), repository.anonymousOrderStatuses)
    }

    @Test
    fun claimARewardTopUp() {
        registerCustomer()
        // Picks the first reward event whose expiry lies in the future; properties!! fails the
        // test if that event has none.
        val reward = call { sdk.refillModule.rewardsService.getEvents().body() }.first { it.properties?.expiresAt?.after(java.util.Date()) == true }.properties!!

        val status = call { orders.performRewardOrder("0701234567", reward.topupRewardId!!) }.body()

        assertTrue(status.finished && status.success)
        // The order created for the reward carries the reward's product reference as articleId.
        assertEquals(reward.productReference, call { orders.getOrder(status.refillOrderId).body() }.articleId)
    }

    @Test
    fun aPaymentCancelledInThePortalFails() {
        // The "cancel" outcome makes the portal page report a cancelled payment, which surfaces as
        // a failure with that text.
        val result = throughPortal("cancel") { orders.performAnonymousOrder(it, OrderRequest("0701234567", "SURF5"), PaymentMethod.PAYMENT_CARD) }

        assertEquals("The payment was cancelled", (result as Result.Failure).errorMessage)
    }

    @Test
    fun theSwishWaitCancelledStopsThePollInFlight() {
        val activity = newActivity()
        val result = inBackground { orders.performAnonymousOrder(activity, OrderRequest("0701234567", "SURF5"), PaymentMethod.SWISH) }
        openedPage(activity)

        // The backend answers under its own lock: holding it keeps the first status poll in flight.
        synchronized(backend) {
            sdk.onResumedAppLifecycle()
            val deadline = System.currentTimeMillis() + 5_000
            // Polls every 5 ms for at most 5000 ms until the status call is queued or running, so
            // a missed call fails the assertion instead of hanging.
            while (!sdk.isCallQueuedOrRunning("getOrderStatus") && System.currentTimeMillis() < deadline) Thread.sleep(5)
            assertTrue(sdk.isCallQueuedOrRunning("getOrderStatus"))

            // Cancelling while the backend lock is held aborts the poll before any answer arrives.
            orders.cancelWaitingForSwishResult()

            val failure = awaitOnMain(result) as Result.Failure
            // The aborted call ends as RESPONSE_EMPTY, and its developer message, also shown if
            // the assertion fails, names the cancellation.
            assertEquals(ErrorType.RESPONSE_EMPTY, failure.errorType)
            assertTrue(failure.developerMessage, failure.developerMessage.contains("Canceled"))
        }
    }
}
