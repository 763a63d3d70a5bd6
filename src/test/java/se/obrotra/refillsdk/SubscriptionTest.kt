/*
 * Runs subscription create, list, fetch, update and delete for a logged-in customer and for an
 * anonymous user, checking after each step what the refill repository caches. Creation goes
 * through the payment portal via throughPortal, which returns the subscription once the redirect
 * has been handed back to the SDK. The later calls share one blocking call.
 */
package se.obrotra.refillsdk

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription
import se.obrotra.refillsdk.modules.refill.entity.schema.SubscriptionRequest

class SubscriptionTest : SdkTestBase() {
    private val subscriptions get() = sdk.refillModule.subscriptionService
    private val repository get() = sdk.refillModule.repository

    @Test
    fun subscribeListFetchUpdateAndDeleteLoggedIn() {
        registerCustomer()
        val mine = call { sdk.refillModule.phoneService.addPhone("0701234567", "Mine").body() }
        val other = call { sdk.refillModule.phoneService.addPhone("0707654321", "Other").body() }
        // One subscription is made with a topupAmount and one without, each on its own phone.
        val first = throughPortal { subscriptions.performSubscription(it, SubscriptionRequest(mine.phoneNumber, "SURF5", topupAmount = null)) }.body()
        val second = throughPortal { subscriptions.performSubscription(it, SubscriptionRequest(other.phoneNumber, "CASH100", topupAmount = 100f)) }.body()
        // The backend links the subscription to the phone whose number was given.
        assertEquals(mine.id, first.phoneId)

        call {
            assertEquals(listOf(first, second), subscriptions.getSubscriptions().body())
            // Passing a phone narrows the fetch to that phone's subscriptions.
            assertEquals(listOf(first), subscriptions.getSubscriptions(mine).body())
            // One phone's fetch leaves the other phones' stored subscriptions as they were.
            assertEquals(listOf(second), repository.getCustomer()!!.getPhoneById(other.id)!!.subscriptions)
            assertEquals(first, subscriptions.getSubscription(first.id).body())

            // Seven days of 86,400,000 ms each from now.
            val nextWeek = Date(System.currentTimeMillis() + 7 * 86_400_000L)
            val updated = subscriptions.updateSubscription(first.id, SubscriptionRequest(mine.phoneNumber, "SURF10", nextWeek, null)).body()
            // The backend keeps only the date, so the expected value is nextWeek formatted as a
            // date string and parsed back, which drops its time of day.
            assertEquals(Util.getDateFromBackendString(Util.getBackendDateString(nextWeek)), updated.nextRenewalDate)
            // The update replaces the entry cached on that phone.
            assertEquals(listOf(updated), repository.getCustomer()!!.getPhoneById(mine.id)!!.subscriptions)

            assertTrue(subscriptions.deleteSubscription(first.id).body())
            assertEquals(listOf(second), subscriptions.getSubscriptions().body())
            // After deletion the phone holds an empty list, not null.
            assertEquals(emptyList<Subscription>(), repository.getCustomer()!!.getPhoneById(mine.id)!!.subscriptions)
        }
    }

    @Test
    fun subscribeFetchAndDeleteAnonymously() {
        val created = throughPortal { subscriptions.performAnonymousSubscription(it, SubscriptionRequest("0701234567", "SURF5", topupAmount = null)) }.body()
        // An anonymous subscription has no phoneId.
        assertNull(created.phoneId)

        call {
            assertEquals(created, subscriptions.getAnonymousSubscription(created.id).body())
            // Anonymous subscriptions are cached in their own list, apart from any customer.
            assertEquals(listOf(created), repository.anonymousSubscriptions)

            assertTrue(subscriptions.deleteAnonymousSubscription(created.id).body())
            assertEquals(emptyList<Subscription>(), repository.anonymousSubscriptions)
            // After deletion, fetching the id fails instead of returning the old copy.
            assertTrue(subscriptions.getAnonymousSubscription(created.id).isFailure)
        }
    }
}
