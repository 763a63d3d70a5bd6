/*
 * Tests the shop's catalogs, checkout, orders, subscriptions, receipts, the last-ordered product
 * lookup and home. start must run first in every test, since it fills activity and phone. It
 * registers a logged-in customer, adds a phone, fetches its catalogs and launches the app. Screens
 * are opened by route and driven by pressing composer elements by label or by dispatching to their
 * handlers. portal stands in for the browser on the payment page: it visits the page and gives the
 * redirect to the SDK. Results are checked against SDK reads from the backend and against the
 * labels the composer shows.
 */
package se.talrimex.refill.android

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.visit
import se.talrimex.refill.android.presentation.MainActivity
import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow
import unnamed.CatalogArgs
import unnamed.CatalogProductsViewModel
import unnamed.CheckoutArgs
import unnamed.CheckoutState
import unnamed.CheckoutViewModel
import unnamed.HomeAction
import unnamed.HomeNavigation
import unnamed.HomeSection
import unnamed.HomeViewModel
import unnamed.LambdaDispatcher
import unnamed.LazyListBuilder
import unnamed.OrderRoute
import unnamed.PhoneProductRoute
import unnamed.ProductFinder
import unnamed.ProductItem
import unnamed.ProductSection
import unnamed.ProductViewModel
import unnamed.RefillReceiptRoute
import unnamed.RefreshAction
import unnamed.SubscriptionResult
import unnamed.SubscriptionRoute
import unnamed.SubscriptionViewModel

/**
 * The shop (J12-J17, J20) and home (J7) through the screens' view models from Koin and the handlers
 * the screens build, the SDK against the stand-in backend; the payment portal is played as a browser
 * would (its page visited, its redirect handed to the SDK as MainActivity does).
 */
class ShopScreensTest : AppTestBase() {
    /**
     * A getter, so every use calls RefillSDK.getInstance() at that moment.
     */
    private val sdk get() = RefillSDK.getInstance()
    /**
     * Both are lateinit and set only by start; reading them before start throws.
     */
    private lateinit var activity: MainActivity
    private lateinit var phone: Phone

    /** A logged-in customer with one phone and its catalogs fetched, and the app started (at home) with the texts it fetches. */
    private fun start() {
        registerWithPassword("bo@example.com", "Secret-1")
        // This is the local body, which takes a suspend call, not the base class's body that takes
        // a Result.
        phone = body { sdk.refillModule.phoneService.addPhone("0701234567", "Mine") }
        // Fetches the catalogs for the phone's number, so the SDK's product repository holds them
        // before the app starts.
        body { sdk.productModule.service.getCatalogs(phone.phoneNumber) }
        activity = launch()
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the device's clock (DateUtils.isToday) reads today
    }

    /**
     * Runs the call to completion on the test thread and casts the result to a success. A failure
     * or a null result throws and fails the test.
     */
    private fun <T : Any> body(call: suspend () -> Result<T>?): T = (runBlocking { call() } as Result.Success).body

    /**
     * Opens the catalog route and returns its view model's current sections, with an unchecked
     * cast to a list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sectionsOf(route: CatalogArgs) = open<CatalogProductsViewModel>(route).sections.value as List<ProductSection>

    /**
     * A getter, so each use reads the labels of the composer's current elements.
     */
    private val shown get() = activity.composer.elements.map { it.label }

    /** Plays the browser on the portal page the SDK opened from the activity; [outcome] "cancel" cancels. */
    private fun portal(outcome: String? = null) {
        // Peeking leaves the intent in the queue, so nextStartedActivity on the next line can
        // still take it.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        // With an outcome, "&outcome=" and its value are appended to the page URL. With null,
        // nothing is appended and the page runs its default outcome.
        val page = shadowOf(activity).nextStartedActivity.dataString + (outcome?.let { "&outcome=$it" } ?: "")
        val location = visit(page)
        // The redirect is given straight to sdk.onNewIntent as an ACTION_VIEW intent, which is how
        // MainActivity passes one on.
        sdk.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
    }

    @Test
    fun aPhonesCatalogGroupsAreSortedTheEsimFlowTakesTheEsimCatalogAndAGroupOpensItsProducts() {
        start()
        // With a phone number and the default flow, the phone's catalog groups come back in the
        // order g-surf, then g-cash.
        val groups = open<ProductViewModel>(OrderRoute(phone.phoneNumber, "", null, OrderFlow.DEFAULT)).state
        await { !groups.value.isLoading }
        assertEquals(listOf("g-surf", "g-cash"), groups.value.groups.map { it.id })
        assertEquals(listOf("Surf", "Cash"), groups.value.groups.map { it.title })

        // The eSIM flow has no phone, and it takes only the eSIM group.
        val esim = open<ProductViewModel>(OrderRoute(null, "", null, OrderFlow.ESIM)).state
        await { !esim.value.isLoading }
        assertEquals(listOf("g-esim"), esim.value.groups.map { it.id })
        // The null phone must not have been used as the string key "null" when the catalogs were
        // stored.
        assertFalse("null" in sdk.productModule.repository.getCatalogs().keys) // no phone, no market

        // A group id given to the product screen's handler opens that group's products in the same
        // flow.
        dispatch("g-esim")
        await { top.viewModel is CatalogProductsViewModel }
        assertEquals(CatalogArgs("g-esim", OrderFlow.ESIM), top.route)
    }

    @Test
    fun aGroupsProductsComeInSectionsAndTheSubscriptionFlowKeepsOnlyAutoRefillProducts() {
        start()
        val all = sectionsOf(CatalogArgs("g-surf", OrderFlow.DEFAULT))
        // The first section has no header, and the second is headed "Surf week".
        assertEquals(listOf(null, "Surf week"), all.map { it.header })
        assertEquals(listOf(listOf("SURF10", "SURF5"), listOf("WEEK1")), all.map { s -> s.items.map { it.id } })
        assertEquals(ProductItem("SURF10", "10 GB", "8 GB", "149 kr", "179 kr", true), all[0].items[0])

        // The subscription flow keeps only SURF10 and SURF5. The section that held only WEEK1
        // disappears rather than remaining empty.
        val auto = sectionsOf(CatalogArgs("g-surf", OrderFlow.SUBSCRIPTION))
        assertEquals(listOf(listOf("SURF10", "SURF5")), auto.map { s -> s.items.map { it.id } })
    }

    @Test
    fun checkoutContinuesToTheSubscriptionOrTheOrderByFlowAndProduct() {
        start()
        // In the default flow, Continue on SURF5 leads to the subscription route.
        open<CheckoutViewModel>(CheckoutArgs(phone.id, "SURF5", OrderFlow.DEFAULT))
        activity.composer.press("Continue")
        await { top.route is SubscriptionRoute }
        assertEquals(SubscriptionRoute(phone.phoneNumber, "SURF5"), top.route)

        // For WEEK1 in the same flow, Continue leads to an order with no start date.
        open<CheckoutViewModel>(CheckoutArgs(phone.id, "WEEK1", OrderFlow.DEFAULT))
        activity.composer.press("Continue")
        await { top.route is OrderRoute }
        assertEquals(OrderRoute(phone.phoneNumber, "WEEK1", null, OrderFlow.DEFAULT), top.route)
    }

    @Test
    fun theSubscriptionCheckoutsDateIsChosenInTheDateDialogThenContinueTakesIt() {
        start()
        val checkout = open<CheckoutViewModel>(CheckoutArgs(phone.id, "SURF5", OrderFlow.SUBSCRIPTION))
        // The date row (no date yet) and the confirm button, disabled without a date.
        assertEquals(listOf("button()", "button(Continue, disabled)"), activity.composer.elements.filter { it.kind == "button" }.map { it.toString() })
        // The date row is a button with an empty label, so pressing "" opens the date dialog.
        activity.composer.press("")
        await { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancelling the dialog ends the transition and leaves the date unset.
        await { !(checkout.state.value as CheckoutState).transitioning }
        assertEquals(null, (checkout.state.value as CheckoutState).date)

        activity.composer.press("")
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate takes a zero-based month, as GregorianCalendar does below, so both name the
        // same day.
        dialog.updateDate(2031, 4, 17)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Continue becomes enabled only once a date is held.
        await { shown.contains("Continue") && activity.composer.elements.single { it.label == "Continue" }.enabled }
        activity.composer.press("Continue")
        await { top.route is OrderRoute }
        // The order route carries the chosen day as epoch milliseconds at local midnight.
        assertEquals(OrderRoute(phone.phoneNumber, "SURF5", GregorianCalendar(2031, 4, 17).timeInMillis, OrderFlow.SUBSCRIPTION), top.route)
    }

    @Test
    fun anOrderPaidInThePortalShowsItsReceiptForToday() {
        start()
        open<CheckoutViewModel>(CheckoutArgs(phone.id, "SURF10", OrderFlow.DEFAULT))
        // Pay opens the payment page from the activity, which portal then plays.
        activity.composer.press("Pay")
        portal()
        await { top.route is RefillReceiptRoute }

        val receipt = top.route as RefillReceiptRoute
        // The receipt route carries the phone id and the product reference, and it is marked
        // completed.
        assertEquals(phone.id to "SURF10", receipt.phoneId to receipt.productReference)
        assertTrue(receipt.completed)
        // The backend holds exactly one order for the phone, finished and successful.
        val order = body { sdk.refillModule.orderService.getOrders(phone) }.single()
        assertTrue(order.finished == true && order.success == true)
        assertEquals("SURF10", order.articleId)
        // ", today" depends on the device clock that start set to the current time.
        await { "Surf 10 GB for Mine, today." in shown }

        // The same receipt route with null in its third place shows the text without ", today".
        navigator.navigate(RefillReceiptRoute(phone.id, "SURF10", null, true))
        await { "Surf 10 GB for Mine." in shown }
        activity.composer.press("Close")
        await { top.route == HomeNavigation }
    }

    @Test
    fun aNewEsimPaidInThePortalIsHeldAsANewPhone() {
        start()
        // An eSIM checkout has no phone id.
        open<CheckoutViewModel>(CheckoutArgs(null, "ESIM_START", OrderFlow.ESIM))
        activity.composer.press("Pay")
        portal()
        await { top.route is RefillReceiptRoute }
        assertTrue((top.route as RefillReceiptRoute).completed)
        // The new eSIM is whichever of the stored customer's phones is not the original one.
        val esim = sdk.refillModule.repository.getCustomer()!!.phones!!.single { it.id != phone.id }
        assertEquals(esim.id, (top.route as RefillReceiptRoute).phoneId)
        await { "eSIM start for ${esim.phoneNumber}, today." in shown }
    }

    @Test
    fun anOrderCancelledInThePortalIsReportedAndTheCheckoutStays() {
        start()
        open<CheckoutViewModel>(CheckoutArgs(phone.id, "SURF10", OrderFlow.DEFAULT))
        activity.composer.press("Pay")
        // On cancel, the message is shown, the checkout stays on top and no order is held.
        portal("cancel")
        await { messages.isNotEmpty() }
        assertEquals(listOf("The payment was cancelled"), messages)
        assertTrue(top.route is CheckoutArgs)
        assertEquals(emptyList<Any>(), body { sdk.refillModule.orderService.getOrders(phone) })
    }

    @Test
    fun aSubscriptionThroughThePortalIsHeldAndItsResultFollows() {
        start()
        val subscription = open<SubscriptionViewModel>(SubscriptionRoute(phone.phoneNumber, "SURF10"))
        activity.composer.press("Subscribe")
        // While the portal is pending, the Subscribe button turns into a progress element carrying
        // the same label.
        await { activity.composer.elements.any { it.kind == "progress" && it.label == "Subscribe" } }
        portal()
        await { top.route is SubscriptionResult }

        val held = body { sdk.refillModule.subscriptionService.getSubscriptions(phone) }.single()
        // The result route carries the held subscription's renewal date in milliseconds.
        assertEquals(SubscriptionResult(phone.id, "SURF10", held.nextRenewalDate?.time, true), top.route)
        assertFalse(subscription.loading.value)
        // Only the start of the text is checked, since the rest depends on the renewal date.
        await { shown.any { it.startsWith("Surf 10 GB for Mine, ") } }
    }

    @Test
    fun aSubscriptionCancelledInThePortalIsReported() {
        start()
        val subscription = open<SubscriptionViewModel>(SubscriptionRoute(phone.phoneNumber, "SURF5"))
        activity.composer.press("Subscribe")
        portal("cancel")
        await { messages.isNotEmpty() }
        assertTrue(top.route is SubscriptionRoute)
        // Loading ends after a cancelled subscription, and the backend holds none for the phone.
        assertFalse(subscription.loading.value)
        assertEquals(emptyList<Any>(), body { sdk.refillModule.subscriptionService.getSubscriptions(phone) })
    }

    @Test
    fun subscribingInTheOfferOpensTheOrderInTheSubscriptionFlowForThatPhone() {
        start()
        // Navigates to the product offer for this phone; the test waits for its title before
        // pressing.
        navigator.navigate(PhoneProductRoute(phone.id, "SURF5"))
        await { "Surf 5 GB" in shown }
        activity.composer.press("Subscribe")
        await { top.viewModel is ProductViewModel }

        val route = top.route as OrderRoute
        // In this route, phoneValue holds the phone id, while the order screen below resolves it
        // to the phone's number.
        assertEquals(listOf(phone.id, "SURF5", OrderFlow.SUBSCRIPTION), listOf(route.phoneValue, route.productReference, route.orderFlow))
        // A start date is always filled in when the order comes from the offer.
        assertNotNull(route.startDate)
        assertEquals(phone.phoneNumber, (top.viewModel as ProductViewModel).state.value.phone?.number)
    }

    @Test
    fun theLastOrderedProductOfAPhoneAfterAnOrder() {
        start()
        // A ProductFinder built from a function that gives the phone id. Before any order it finds
        // nothing.
        val finder = ProductFinder { phone.id }
        assertEquals(null, runBlocking { finder.findProduct() })

        open<CheckoutViewModel>(CheckoutArgs(phone.id, "CASH100", OrderFlow.DEFAULT))
        activity.composer.press("Pay")
        portal()
        await { top.route is RefillReceiptRoute }
        // After CASH100 has been paid for, the finder returns that product.
        assertEquals("CASH100", (runBlocking { finder.findProduct() } as ProductItem).id)
    }

    @Test
    fun homeListsItsSectionsInOrderRefreshesOnItsFlagAndHandsOtherActionsToItsStore() {
        start()
        await { top.viewModel != null }
        val home = top.viewModel as HomeViewModel
        // onAction is built as the home screen builds its handler from the store and the
        // refreshing flag. The second dispatcher runs the list content into a LazyListBuilder so
        // its item keys can be read.
        val onAction = LambdaDispatcher(11, home.store, home.refreshing)
        val list = LazyListBuilder()
        LambdaDispatcher(12, home.content.value, onAction).invoke(list)
        // The keys are "Balance" and "Banner", followed by every HomeSection entry in declaration
        // order.
        assertEquals(listOf<Any>("Balance", "Banner") + HomeSection.entries, list.keys)
        assertEquals(listOf(phone.phoneNumber), home.content.value.phones.map { it.number })

        // RefreshAction sets refreshing at once and is handled without reaching the store, so the
        // store's actions stay empty.
        onAction.invoke(RefreshAction)
        assertTrue(home.refreshing.value)
        await { !home.refreshing.value }
        assertEquals(emptyList<HomeAction>(), home.store.actions.value)

        val other = object : HomeAction {}
        // Any other HomeAction is passed on to the store, which records it.
        onAction.invoke(other)
        assertEquals(listOf<HomeAction>(other), home.store.actions.value)
    }
}
