/*
 * Checks card registration through the payment portal, and card removal, for a customer registered
 * before each test, and checks that the stored customer's hasCard follows each result the service
 * returns.
 */
package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result

class CardRegistrationTest : SdkTestBase() {
    private val cards get() = sdk.refillModule.cardRegistrationService
    private val stored get() = sdk.refillModule.repository.getCustomer()!!

    @Before
    fun logIn() {
        registerCustomer()
    }

    @Test
    fun registerACardThroughThePortalThenRemoveIt() {
        // throughPortal hands the activity to registerCard and completes the opened portal page;
        // the customer returned, and the one stored, then has a card.
        val customer = throughPortal { cards.registerCard(it) }.body()
        assertTrue(customer.hasCard)
        assertTrue(stored.hasCard)

        val removed = call { cards.removeCard() }.body()
        assertFalse(removed.hasCard)
        assertFalse(stored.hasCard)
    }

    @Test
    fun leavingThePortalWithoutACallbackCancels() {
        val activity = newActivity()
        // inBackground starts the call without waiting for it, so the test can act on the page it
        // opens.
        val result = inBackground { cards.registerCard(activity) }
        openedPage(activity)
        sdk.onResumedAppLifecycle() // the browser closed: the SDK waits a second for a callback first

        // With no callback after resuming, the pending registration ends as CANCELLED_BY_USER and
        // the stored customer gets no card.
        assertEquals(ErrorType.CANCELLED_BY_USER, (awaitOnMain(result) as Result.Failure).errorType)
        assertFalse(stored.hasCard)
    }
}
