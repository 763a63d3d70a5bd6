/*
 * Checks the app's Koin container and the navigation host after launch. The first two tests
 * resolve view models with a SavedStateStore built from a route object: each listed one resolves
 * with its own route, and one made with a mismatched route fails. The rest follow the back stack
 * and the composer's element labels as MainActivity navigates, goes back and shows a one-shot
 * message.
 */
package se.talrimex.refill.android

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.parameter.parametersOf
import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow
import se.talrimex.refill.android.presentation.screen.loggedin.settings.migrate_otp.MigrateOtpInflow
import unnamed.*

/** The app module after the Application's onCreate, and the navigation host of MainActivity. */
class AppModuleTest : AppTestBase() {

    @Test
    fun everyDefinitionResolvesWithTheSavedStateOfItsRoute() {
        launch()
        val koin = GlobalDiContext.current
        val routes = mapOf(
            ProductViewModel::class to OrderRoute(null, "p1", null, OrderFlow.DEFAULT),
            CatalogProductsViewModel::class to CatalogArgs("g1", OrderFlow.DEFAULT),
            SubscriptionViewModel::class to SubscriptionRoute("0701234567", "p1"),
            RefillViewModel::class to PhoneProductRoute("1", "p1"),
            WalletViewModel::class to HomeNavigation,
            PhoneDetailViewModel::class to PhoneDetailArgs("1"),
            EmailViewModel::class to MigrateOtpArgs(MigrateOtpInflow.DASHBOARD),
            SettingsViewModel::class to SettingsNavigation,
            HomeViewModel::class to HomeNavigation,
            CheckoutViewModel::class to CheckoutArgs(null, "p1", OrderFlow.ESIM),
            PhoneVerificationViewModel::class to PhoneVerificationArgs("1", false),
        )
        routes.forEach { (type, route) ->
            val made = koin.get<Any>(type, null) { parametersOf(SavedStateStore.of(route)) }
            assertTrue(type.isInstance(made))
        }
        // These definitions take no parameters, so a plain get must resolve them.
        listOf(PhoneListViewModel::class, ProfileViewModel::class, LoginViewModel::class, ConfigRepository::class,
            AuthRepository::class, SimRegistrationViewModel::class, OtpViewModel::class, EmailChangeViewModel::class)
            .forEach { assertTrue(it.isInstance(koin.get<Any>(it))) }
    }

    @Test
    fun aViewModelMadeWithAnotherRouteFails() {
        launch()
        // runCatching turns the resolution error into a failed Result.
        val failure = runCatching {
            GlobalDiContext.current.get<Any>(CatalogProductsViewModel::class, null) { parametersOf(SavedStateStore.of(PhoneDetailArgs("1"))) }
        }
        assertTrue(failure.isFailure)
    }

    @Test
    fun theHostStartsAtLogInThenNavigatesAndGoesBack() {
        val activity = launch()
        assertEquals(listOf(OtpNavigationTarget), navigator.backStack.value.map { it.route })
        // The composer shows one element, labelled after the top route.
        assertEquals("screen OtpNavigationTarget", activity.composer.elements.single().label)

        navigator.navigate(MigrateOtpArgs(MigrateOtpInflow.PROFILE))
        await { top.viewModel != null }
        val email = top.viewModel as EmailViewModel
        assertEquals("screen MigrateOtpArgs", activity.composer.elements.single().label)
        navigator.navigateBack()
        // The screen change after navigateBack is not immediate, so the composer is awaited.
        await { activity.composer.elements.single().label == "screen OtpNavigationTarget" }
        // Popping the route cleared its view model, which cancelled its scope.
        assertFalse(email.viewModelScope.isActive)
        navigator.navigateBack()
        // Going back from the start route leaves the log-in route on top.
        assertEquals(OtpNavigationTarget, top.route)
    }

    @Test
    fun theHostStartsAtHomeForALoggedInCustomerAndShowsAMessageOnce() {
        registerWithPassword("bo@example.com", "Secret-1")
        val activity = launch()
        assertEquals(HomeNavigation, top.route)
        // Reports through the app's ErrorReporter directly, as a screen would.
        GlobalDiContext.current.get<ErrorReporter>(ErrorReporter::class).report("Something went wrong")
        await { activity.composer.elements.any { it.label == "Something went wrong" } }
        navigator.navigate(SettingsNavigation)
        await { activity.composer.elements.any { it.label == "screen SettingsNavigation" } }
        // After navigating, the message is gone: it is shown once and not replayed.
        assertFalse(activity.composer.elements.any { it.label == "Something went wrong" })
    }
}
