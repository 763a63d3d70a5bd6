/*
 * Drives MainActivity under Robolectric against the test backend. Each test signs a customer in
 * and launches the activity through start(), opens a screen's view model by route, and then acts
 * through the composer's elements, dispatched events or SDK service calls. It then checks both the
 * UI state and what the backend reports. The SDK services are read through RefillSDK.getInstance()
 * on each access. The controller field is set only by start(), so start() has to run before shown
 * or controller is used.
 */
package se.talrimex.refill.android

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.modules.simregistration.entity.SimStatus
import se.obrotra.refillsdk.visit
import se.talrimex.refill.android.presentation.MainActivity
import unnamed.CloseEvent
import unnamed.EsimArguments
import unnamed.EsimViewModel
import unnamed.HomeNavigation
import unnamed.SelectEvent
import unnamed.SimRegistrationRoute
import unnamed.SimRegistrationViewModel
import unnamed.TextResource

/** SIM registration (through the ID portal) and the eSIM status, on the stand-in backend. */
class SimScreensTest : AppTestBase() {
    private val sdk get() = RefillSDK.getInstance()
    private val sim get() = sdk.simRegistrationModule.service
    private val phones get() = sdk.refillModule.phoneService
    private lateinit var controller: ActivityController<MainActivity>

    private fun start() {
        registerWithPassword("ann@example.com", "secret-1")
        controller = launchController()
    }

    /** What the activity shows: the SIM registration form (body 7) from the view model's state, or the eSIM status. */
    private val shown get() = controller.get().composer.elements

    @Test
    fun aNumberIsRegisteredThroughTheIdPortal() {
        start()
        open<SimRegistrationViewModel>(SimRegistrationRoute)
        // Before any number has been asked about, the picker is disabled.
        assertFalse(shown.single { it.kind == "picker" }.enabled)
        navigator.navigateBack()

        // Asking the SIM registration service about a number is what puts it in the form's
        // entries, though the list checked next holds only the second and third of these three
        // numbers.
        for (number in listOf("+46701234567", "+46709999999", "0731234567")) body(runBlocking { sim.getSimRegistrationStatus(number) })
        val vm = open<SimRegistrationViewModel>(SimRegistrationRoute)
        assertEquals(listOf("+46709999999", "0731234567"), vm.getUiState().entries.map { it.number })
        (shown.single { it.kind == "picker" }.value as () -> Any?).invoke()
        assertTrue(vm.getUiState().showInfo)
        // In the order asserted above, entries[1] is 0731234567, which the picker's label then
        // shows.
        dispatch(SelectEvent(vm.getUiState().entries[1]))
        await { shown.single { it.kind == "picker" }.label == "0731234567" }

        // Pressing Register sets isRegistering at once, and while it lasts the Register element is
        // shown as progress and the single button is disabled.
        controller.get().composer.press("Register")
        assertTrue(vm.getUiState().isRegistering)
        await { shown.any { it.kind == "progress" && it.label == "Register" } }
        assertFalse(shown.single { it.kind == "button" }.enabled)

        var page: String? = null
        // The portal page is the data of the next activity started from MainActivity, and await
        // retries until one appears.
        await { page = shadowOf(controller.get()).nextStartedActivity?.dataString; page != null }
        // The number goes to the portal in the form it was entered, as the phoneNumber query
        // parameter.
        assertEquals("0731234567", Uri.parse(page).getQueryParameter("phoneNumber"))
        val back = visit(page!!)
        // Only once the return address is delivered as a VIEW intent does isRegistering end; the
        // backend then reports the number as ALREADY_REGISTERED and no message is shown.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(back)))
        await { !vm.getUiState().isRegistering }
        assertEquals(SimStatus.ALREADY_REGISTERED, body(runBlocking { sim.getSimRegistrationStatus("0731234567") }).simStatus)
        assertTrue(messages.isEmpty())

        dispatch(CloseEvent)
        assertEquals(HomeNavigation, top.route)
    }

    @Test
    fun comingBackWithoutFinishingThePortalEndsTheRegistrationWithAMessage() {
        start()
        body(runBlocking { sim.getSimRegistrationStatus("0731234567") })
        val vm = open<SimRegistrationViewModel>(SimRegistrationRoute)
        controller.get().composer.press("Register")
        await { shadowOf(controller.get()).nextStartedActivity != null }
        // Pausing and resuming without a return intent leaves the portal unfinished, which ends
        // the registration with one message and leaves the number at
        // IMMEDIATE_IDENTIFICATION_REQUIRED.
        controller.pause().resume()
        awaitTimed { !vm.getUiState().isRegistering }
        assertEquals(1, messages.size)
        assertEquals(SimStatus.IMMEDIATE_IDENTIFICATION_REQUIRED, body(runBlocking { sim.getSimRegistrationStatus("0731234567") }).simStatus)
    }

    @Test
    fun eachEsimStatusGivesItsText() {
        start()
        val phone = body(runBlocking { phones.addPhone("0701234567", "Mine") })
        body(runBlocking { phones.verifyOwnershipRequestOtp(phone.id) })
        body(runBlocking { phones.verifyOwnershipWithOtp(phone.id, backend.lastCode(phone.phoneNumber)) })
        // The SIM change comes after ownership is verified with the last code the backend sent to
        // the number.
        body(runBlocking { phones.changeSim(phone.id) })

        // There are four backend states in turn: as left by the change, installing, installed and
        // disabled. For each one the eSIM screen is opened again and its text is read once the
        // state has loaded, and the first two give no text.
        val texts = listOf<() -> Unit>({}, { backend.esimInstalling(phone.phoneNumber) }, { backend.esimInstalled(phone.phoneNumber) },
            { backend.esimDisabled(phone.phoneNumber) }).map { status ->
            status()
            navigator.navigateBack()
            val vm = open<EsimViewModel>(EsimArguments(phone.id))
            await { vm.state.value != null }
            vm.state.value!!.text
        }
        assertEquals(listOf(null, null, TextResource(2131689474), TextResource(2131689482)), texts)
        // The last screen opened is the one for the disabled state, so its text is what the
        // composer shows.
        await { shown.any { it.label == "The eSIM is installed but turned off." } }
        assertTrue(messages.isEmpty())
    }

    @Test
    fun aBackendFailureGivesOneMessageAndNoState() {
        start()
        // P404 is not a phone of this customer, so loading its state fails.
        val vm = open<EsimViewModel>(EsimArguments("P404"))
        await { messages.isNotEmpty() }
        // The pause and the await after it give a second message time to appear, so the count of
        // one is checked after that and not at the first message.
        Thread.sleep(200)
        await { true }
        assertEquals(1, messages.size)
        assertNull(vm.state.value)
    }
}
