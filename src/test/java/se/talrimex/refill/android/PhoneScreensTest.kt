/*
 * Tests the phone detail screen with its subscriptions, the phone update screen and ownership
 * verification against the backend. Each test registers a logged-in customer and adds a phone
 * through the SDK before launching, so home starts with that phone. The test then opens a screen's
 * route and dispatches events to the handler the screen builds. Results are compared with the
 * backend, read again through the SDK. subscribe creates a subscription the way the subscription
 * screen does: it waits for the payment page the SDK opens, visits it, and gives the redirect back
 * to the running activity as a new intent.
 */
package se.talrimex.refill.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.util.Date
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.SubscriptionRequest
import se.obrotra.refillsdk.visit
import se.talrimex.refill.android.presentation.MainActivity
import unnamed.BackEvent
import unnamed.CloseEvent
import unnamed.Confirm
import unnamed.HomeNavigation
import unnamed.OtpStep
import unnamed.PhoneArgs
import unnamed.PhoneDetailArgs
import unnamed.PhoneDetailViewModel
import unnamed.PhoneUpdateViewModel
import unnamed.PhoneVerificationArgs
import unnamed.PhoneVerificationState
import unnamed.PhoneVerificationViewModel
import unnamed.RequestOtpEvent
import unnamed.SavePhoneEvent
import unnamed.SelectDate
import unnamed.SelectSubscription
import unnamed.SelectSubscriptionId
import unnamed.VerifyOtpEvent

/** The phone screens (detail with subscriptions, update, ownership verification) on the stand-in backend. */
class PhoneScreensTest : AppTestBase() {
    /**
     * These are getters, so every use calls RefillSDK.getInstance() at that moment instead of once
     * when the test object is built.
     */
    private val sdk get() = RefillSDK.getInstance()
    private val phones get() = sdk.refillModule.phoneService
    private val subscriptions get() = sdk.refillModule.subscriptionService
    /**
     * Kept so that subscribe can reach the running activity and hand it the redirect intent.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** A logged-in customer with one phone, and the app started on home. */
    private fun customerWithPhone(): Phone {
        // The password registration leaves the SDK logged in. The phone is added before launch, so
        // launchController waits for home to load it.
        registerWithPassword("ann@example.com", "secret-1")
        val phone = body(runBlocking { phones.addPhone("0701234567", "Mine") })
        controller = launchController()
        return phone
    }

    /**
     * Reads the customer's phones with refresh = true and takes the one with this id; single
     * throws unless exactly one matches.
     */
    private fun backendPhone(id: String) = body(runBlocking { phones.getPhonesForCustomer(refresh = true) }).single { it.id == id }

    /**
     * Dates are compared as the SDK's backend date strings rather than as Date objects. A null
     * date fails on the !!.
     */
    private fun day(date: Date?) = Util.getBackendDateString(date!!)

    /** A subscription made through the payment portal, as the subscription screen makes it. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun subscribe(phone: Phone): String {
        val activity: Activity = controller.get()
        // performSubscription only completes after the portal's redirect comes back. It therefore
        // runs on GlobalScope, which leaves the test thread free to run the looper and act as the
        // browser.
        val made = GlobalScope.async { subscriptions.performSubscription(activity, SubscriptionRequest(phone.phoneNumber, "SURF5", topupAmount = null)) }
        var page: String? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps reading until the
        // SDK has started the browser intent. The intent's data URL is the portal page.
        await { page = shadowOf(activity).nextStartedActivity?.dataString; page != null }
        // visit fetches the portal page and returns where it redirects, which is the address a
        // browser would hand back to the app.
        val back = visit(page!!)
        // newIntent delivers the redirect to MainActivity as if the browser had returned to the
        // app. This is what lets the pending performSubscription complete.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(back)))
        await { made.isCompleted }
        // Returns the new subscription's id, or fails the test through body.
        return body(runBlocking { made.await() }).id
    }

    @Test
    fun phoneDetailLoadsSubscriptionsChangesADateRefreshesAndEnds() {
        val phone = customerWithPhone()
        val id = subscribe(phone)
        val vm = open<PhoneDetailViewModel>(PhoneDetailArgs(phone.id))
        // awaitTimed also advances the looper clock, for loading work that is delayed. The
        // condition holds once loading has ended and exactly this subscription is shown.
        awaitTimed { !vm.getState().loading && vm.getState().phoneInfo!!.subscriptions.map { it.id } == listOf(id) }

        // 7 × 86,400,000 ms = 604,800,000 ms, which is one week after now.
        val nextWeek = Date(System.currentTimeMillis() + 7 * 86_400_000L)
        // The date applies to the subscription selected first, so the order of these two actions
        // matters.
        dispatch(SelectSubscription(id))
        dispatch(SelectDate(nextWeek))
        awaitTimed { !vm.getState().loading && day(vm.getState().phoneInfo!!.subscriptions.single().date) == day(nextWeek) }
        // The new date is also read back from the backend, not just from the screen.
        assertEquals(day(nextWeek), day(body(runBlocking { subscriptions.getSubscription(id) }).nextRenewalDate))

        // Changed elsewhere, then the body's pull to refresh loads the subscriptions again.
        val nextMonth = Date(System.currentTimeMillis() + 30 * 86_400_000L)
        // The change goes through the SDK and not the screen, so the screen shows it only after
        // the refresh below.
        body(runBlocking { subscriptions.updateSubscription(id, SubscriptionRequest(phone.phoneNumber, "", nextMonth, null)) })
        (controller.get().composer.elements.single { it.kind == "pullRefresh" }.value as () -> Any?).invoke()
        awaitTimed { !vm.getState().loading && day(vm.getState().phoneInfo!!.subscriptions.single().date) == day(nextMonth) }

        // Ending a subscription uses SelectSubscriptionId and Confirm, which are different actions
        // from the date change's SelectSubscription.
        dispatch(SelectSubscriptionId(id))
        dispatch(Confirm)
        awaitTimed { !vm.getState().loading && vm.getState().phoneInfo!!.subscriptions.isEmpty() }
        // After ending, the backend lists no subscriptions for the customer.
        assertTrue(body(runBlocking { subscriptions.getSubscriptions(null) }).isEmpty())
    }

    @Test
    fun aDateThatHasPassedIsRefusedWithAMessage() {
        val phone = customerWithPhone()
        val id = subscribe(phone)
        val vm = open<PhoneDetailViewModel>(PhoneDetailArgs(phone.id))
        awaitTimed { !vm.getState().loading }
        dispatch(SelectSubscription(id))
        // 3 × 86,400,000 ms before now is three days in the past, which the screen refuses before
        // changing anything.
        dispatch(SelectDate(Date(System.currentTimeMillis() - 3 * 86_400_000L)))
        await { messages.isNotEmpty() }
        // This message is a plain string, while the update screen reports string resource ids.
        assertEquals(listOf("The date has passed"), messages)
    }

    @Test
    fun updateSavesAliasAndNumberThenGoesBack() {
        val phone = customerWithPhone()
        val vm = open<PhoneUpdateViewModel>(PhoneArgs(phone.id))
        type(vm.state().aliasState, "Work")
        type(vm.state().numberState, "0707654321")
        // Saving is only possible after both edits have been validated.
        await { vm.state().canSave }
        dispatch(SavePhoneEvent)
        await { top.route == HomeNavigation }
        assertEquals(listOf<Any>(R.string.phone_update_success_message), messages)
        // The typed "0707654321" is held on the backend as "+46707654321", with the leading 0
        // replaced by +46.
        assertEquals("Work" to "+46707654321", backendPhone(phone.id).let { it.alias to it.phoneNumber })
    }

    @Test
    fun anUnknownPhoneGivesTheNoPhoneMessageAndNoRequest() {
        customerWithPhone()
        // No phone has the id "P404".
        open<PhoneUpdateViewModel>(PhoneArgs("P404"))
        // The last request's headers are kept here and compared by identity below, to show that
        // saving sent nothing to the backend.
        val lastRequest = backend.lastHeaders()
        dispatch(SavePhoneEvent)
        await { messages.isNotEmpty() }
        assertEquals(listOf<Any>(R.string.phone_update_viewmodel_error_no_phone), messages)
        assertSame(lastRequest, backend.lastHeaders())
    }

    @Test
    fun ownershipIsVerifiedWithTheCodeSentToThePhone() {
        val phone = customerWithPhone()
        val vm = open<PhoneVerificationViewModel>(PhoneVerificationArgs(phone.id, false))
        // A function rather than a value, so each call reads the state the holder has at that
        // moment.
        val state = { vm.stateHolder.source.value as PhoneVerificationState }
        dispatch(RequestOtpEvent)
        await { state().step == OtpStep.VerifyOtp }
        // For ownership verification the backend's last code is looked up by the phone number, not
        // by an e-mail address.
        type(state().codeField, backend.lastCode(phone.phoneNumber))
        await { state().canVerify }
        dispatch(VerifyOtpEvent)
        await { state().showDialog }
        assertEquals(true, backendPhone(phone.id).isVerifiedOwnership)
        // Both user events are reported separately, so the test waits until the backend has
        // received two.
        await { backend.userEvents().size == 2 }
        // Each event is sent on its own coroutine, so they may reach the backend in either order.
        assertEquals(listOf("PressVerifyNumberRequestOtp", "PressVerifyNumberWithOtp"), backend.userEvents().map { it.eventName() }.sorted())

        // Closing the success dialog returns to home, which is then the only entry left on the
        // stack.
        dispatch(CloseEvent)
        assertEquals(listOf<Any>(HomeNavigation), navigator.backStack.value.map { it.route })
    }

    @Test
    fun aWrongCodeIsReportedAndBackFollowsNavigateHomeOnBack() {
        val phone = customerWithPhone()
        // Two verification screens are stacked: first one with true as its second argument, then
        // one with false on top of it.
        open<PhoneVerificationViewModel>(PhoneVerificationArgs(phone.id, true))
        val vm = open<PhoneVerificationViewModel>(PhoneVerificationArgs(phone.id, false))
        val state = { vm.stateHolder.source.value as PhoneVerificationState }
        dispatch(RequestOtpEvent)
        await { state().step == OtpStep.VerifyOtp }
        // The typed code is "000000", or "111111" if "000000" is the real code.
        type(state().codeField, "000000".takeIf { it != backend.lastCode(phone.phoneNumber) } ?: "111111")
        dispatch(VerifyOtpEvent)
        // Waits both for the message and for validation to end before checking that no dialog
        // appeared.
        await { messages.isNotEmpty() && !state().isValidating }
        assertFalse(state().showDialog)
        assertEquals(false, backendPhone(phone.id).isVerifiedOwnership)

        // The first back returns the code step to its request step. The second leaves the top
        // screen for the one with true. The third ends with only home on the back stack.
        dispatch(BackEvent)
        assertEquals(OtpStep.RequestOtp, state().step)
        dispatch(BackEvent)
        assertEquals(PhoneVerificationArgs(phone.id, true), top.route)
        // The lower screen's handler exists only once its view model does, so the test waits for
        // it before dispatching.
        await { top.viewModel != null }
        dispatch(BackEvent)
        assertEquals(listOf<Any>(HomeNavigation), navigator.backStack.value.map { it.route })
    }
}
