/*
 * Drives the app's screens through their view models and dispatched actions, using AppTestBase's
 * launch, await, type and dispatch helpers. Each test registers a password customer on the
 * backend, launches the app and walks a screen flow. It then checks the top route, the back stack,
 * queued messages and the SDK customer's flags. Every wait is an await on view-model or navigator
 * state, because the handlers finish after dispatch returns.
 */
package se.talrimex.refill.android

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.obrotra.refillsdk.RefillSDK
import se.talrimex.refill.android.presentation.screen.loggedin.settings.migrate_otp.MigrateOtpInflow
import unnamed.EmailViewModel
import unnamed.HomeNavigation
import unnamed.HomeViewModel
import unnamed.LoginSubmitAction
import unnamed.LoginViewModel
import unnamed.MigrateOtpArgs
import unnamed.OtpCodeChanged
import unnamed.OtpNavigationTarget
import unnamed.OtpStep
import unnamed.ProfileNavigation
import unnamed.RequestOtpAction
import unnamed.SettingsNavigation
import unnamed.VerifyOtpAction

/** Log in with a password (J1) and verify the e-mail to go passwordless (J3), through the screens' handlers. */
class AccountScreensTest : AppTestBase() {

    /** A customer with a phone, logged out, on the password log-in with [password] typed and submitted. */
    private fun logIn(password: String): LoginViewModel {
        // The phone is added while the new session exists, and logout then forces the app to open
        // at log-in.
        registerWithPassword("bo@example.com", "Secret-1")
        runBlocking { RefillSDK.getInstance().refillModule.phoneService.addPhone("0701234567", "Mine") }
        runBlocking { auth.logout() }
        launch()
        // The log-in screen is shown under the OtpNavigationTarget route.
        assertEquals(OtpNavigationTarget, top.route)
        val viewModel = top.viewModel as LoginViewModel
        type(viewModel.state.loginField, "bo@example.com")
        type(viewModel.state.passwordField, password)
        dispatch(LoginSubmitAction)
        return viewModel
    }

    @Test
    fun logInWithAPasswordGoesHome() {
        logIn("Secret-1")
        // top.viewModel stays null until the home screen's view model exists, so both conditions
        // are awaited.
        await { top.route == HomeNavigation && top.viewModel != null }
        assertTrue(customer!!.isLoggedInLocally)
        // Logging in replaces the back stack, which leaves Home alone.
        assertEquals(listOf(HomeNavigation), navigator.backStack.value.map { it.route })
        val home = top.viewModel as HomeViewModel
        // Waits for the home refresh to end so the phone list is loaded.
        await { !home.refreshing.value }
        assertEquals(listOf("Mine"), home.content.value.phones.map { it.label })
    }

    @Test
    fun aWrongPasswordGivesOneMessageAndStays() {
        val viewModel = logIn("Secret-9")
        await { messages.isNotEmpty() }
        // Exactly one message: the failure is reported once.
        assertEquals(1, messages.size)
        assertEquals(OtpNavigationTarget, top.route)
        // The screen keeps the e-mail and password mode and does not switch to phone
        // identification.
        assertFalse(viewModel.state.identifyViaPhoneNumber)
        assertFalse(customer!!.isLoggedInLocally)
    }

    /**
     * Walks the migrate-OTP screen from request to verify and checks where it lands for the given
     * inflow.
     */
    private fun verifyEmail(inflow: MigrateOtpInflow, destination: Any) {
        registerWithPassword("bo@example.com", "Secret-1")
        launch()
        navigator.navigate(MigrateOtpArgs(inflow))
        await { top.viewModel != null }
        val state = (top.viewModel as EmailViewModel).mutableState
        dispatch(RequestOtpAction)
        // The step switches to VerifyOtp only once the OTP request has finished.
        await { state.value.step == OtpStep.VerifyOtp }
        // The code is the one the backend last sent to the customer's address.
        dispatch(OtpCodeChanged(backend.lastCode("bo@example.com")))
        // Waits until the state has taken in the code and allows verifying before the verify
        // action is dispatched.
        await { state.value.canVerify }
        dispatch(VerifyOtpAction)
        await { top.route == destination }
        assertTrue(customer!!.hasMigratedToOtpAuth)
        assertTrue(messages.isEmpty())
    }

    @Test
    fun verifyingTheEmailFromSettingsGoesBackToSettings() = verifyEmail(MigrateOtpInflow.SETTINGS, SettingsNavigation)

    @Test
    fun verifyingTheEmailFromTheProfileGoesToTheProfile() = verifyEmail(MigrateOtpInflow.PROFILE, ProfileNavigation)

    @Test
    fun verifyingTheEmailFromTheDashboardGoesHome() = verifyEmail(MigrateOtpInflow.DASHBOARD, HomeNavigation)

    @Test
    fun aWrongCodeIsReportedAndTheScreenStays() {
        registerWithPassword("bo@example.com", "Secret-1")
        launch()
        navigator.navigate(MigrateOtpArgs(MigrateOtpInflow.SETTINGS))
        await { top.viewModel != null }
        val state = (top.viewModel as EmailViewModel).mutableState
        dispatch(RequestOtpAction)
        await { state.value.step == OtpStep.VerifyOtp }
        // Each digit becomes 0, or 1 where it already was 0, so every digit differs from the real
        // code; for example, 1203 becomes 0010.
        val wrong = backend.lastCode("bo@example.com").map { if (it == '0') '1' else '0' }.joinToString("")
        dispatch(OtpCodeChanged(wrong))
        await { state.value.canVerify }
        dispatch(VerifyOtpAction)
        await { messages.isNotEmpty() }
        // The route is still the migrate-OTP one, and the migration flag stays false.
        assertTrue(top.route is MigrateOtpArgs)
        assertFalse(customer!!.hasMigratedToOtpAuth)
    }
}
