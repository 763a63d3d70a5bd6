/*
 * Checks the SIM registration module: status lookups are cached per number in its repository, and
 * a registration round trip through the ID portal updates that cache. The portal step is played by
 * hand: the page opened from the activity is read, visited for its redirect, and the callback
 * intent is passed to onNewIntent.
 */
package se.obrotra.refillsdk

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.obrotra.refillsdk.modules.simregistration.entity.SimStatus

class SimRegistrationTest : SdkTestBase() {

    private val sim get() = sdk.simRegistrationModule

    @Test
    fun statusesAreFetchedAndKept() {
        // Four numbers, each giving a different status on the backend; body() fails the test on
        // any Failure.
        for (number in listOf("+46701234567", "+46709999999", "0731234567", "12345")) call { sim.service.getSimRegistrationStatus(number) }.body()

        assertEquals(
            listOf(SimStatus.ALREADY_REGISTERED, SimStatus.FUTURE_IDENTIFICATION_REQUIRED, SimStatus.IMMEDIATE_IDENTIFICATION_REQUIRED, SimStatus.INVALID_PHONE_NUMBER),
            sim.repository.getSimRegistrationStatus().values.map { it.simStatus })
        // Only the two identification-required statuses count as needing registration.
        assertEquals(listOf("+46709999999", "0731234567"), sim.repository.getStatusesNeedRegistration().keys.toList())
    }

    @Test
    fun aSimIsRegisteredThroughTheIdPortal() {
        call { sim.service.getSimRegistrationStatus("+46709999999") }.body()
        val activity = newActivity()
        val result = inBackground { sim.service.registerPhoneNumber(activity, "+46709999999") }

        val page = openedPage(activity)
        assertEquals("+46709999999", Uri.parse(page).getQueryParameter("phoneNumber"))
        // The backend redirects the ID page straight to the callback URL.
        assertEquals("refillsimreg://done", visit(page))
        // Here a registration is pending, so the SIM module consumes the intent and returns true.
        assertTrue(sdk.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("refillsimreg://done"))))

        assertEquals(SimStatus.ALREADY_REGISTERED, awaitOnMain(result).body().simStatus)
        // The refetched status replaces the cached one, which empties the needs-registration map.
        assertTrue(sim.repository.getStatusesNeedRegistration().isEmpty())
    }
}
