/*
 * Covers log-in with a code, log-in with a password, and the e-mail change. Each test registers a
 * customer on the backend, launches MainActivity and drives the screens through AppTestBase: it
 * types into their editors, dispatches actions to their handlers and waits for state or route
 * changes. Codes are read back with backend.lastCode for the address they were sent to. A wrong
 * code is picked so that it always differs from the real one. The e-mail change tests take the
 * view model from Koin and build its handler themselves, rather than navigating to the screen.
 */
package se.talrimex.refill.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.BackAction
import unnamed.ChangeNumberAction
import unnamed.EmailChangeStep
import unnamed.EmailChangeViewModel
import unnamed.GlobalDiContext
import unnamed.HomeNavigation
import unnamed.LoginNavigateAction
import unnamed.LoginNavigationTarget
import unnamed.LoginSubmitAction
import unnamed.LoginViewModel
import unnamed.OtpCodeChanged
import unnamed.OtpNavigateAction
import unnamed.OtpNavigationTarget
import unnamed.OtpStep
import unnamed.OtpViewModel
import unnamed.RequestOtpAction
import unnamed.StateActionHandler
import unnamed.VerifyOtpAction

/** Log in with a code (J2) and change the e-mail (J4), through the screens' handlers. */
class OtpAndEmailChangeTest : AppTestBase() {

    /** From the password log-in to the code log-in, the code asked for: the screen is on its code step. */
    private fun askForACode(): OtpViewModel {
        // loggedOut = true leaves the SDK without a session, so the app starts on the logged-out
        // side where LoginNavigateAction applies.
        registerWithPassword("bo@example.com", "Secret-1", loggedOut = true)
        launch()
        dispatch(LoginNavigateAction)
        // The host puts an OtpViewModel behind LoginNavigationTarget, and the cast below relies on
        // that pairing.
        await { top.route == LoginNavigationTarget && top.viewModel != null }
        val viewModel = top.viewModel as OtpViewModel
        type(viewModel.state.value.contactInput, "bo@example.com")
        // Waits until the typed address has been validated before asking for a code.
        await { viewModel.state.value.canRequestOtp }
        dispatch(RequestOtpAction)
        await { viewModel.state.value.step == OtpStep.VerifyOtp }
        return viewModel
    }

    @Test
    fun logInWithACodeFromTheOutboxGoesHome() {
        // The code step is reached through the shared helper, so this test starts at VerifyOtp.
        val viewModel = askForACode()
        assertEquals(6, viewModel.state.value.expectedOtpLength)
        // The real code is the one the backend last sent to this address, as a user would read it
        // from the inbox.
        dispatch(OtpCodeChanged(backend.lastCode("bo@example.com")))
        await { viewModel.state.value.canVerify }
        dispatch(VerifyOtpAction)
        await { top.route == HomeNavigation }
        assertTrue(customer!!.isLoggedInLocally)
        // After log-in, home is the only entry left on the back stack, so the log-in screens are
        // gone.
        assertEquals(listOf(HomeNavigation), navigator.backStack.value.map { it.route })
    }

    @Test
    fun logInWithAPasswordFromTheCodeScreenGoesHome() {
        registerWithPassword("bo@example.com", "Secret-1", loggedOut = true)
        launch()
        dispatch(LoginNavigateAction)
        await { top.route == LoginNavigationTarget && top.viewModel != null }
        // The routes and view models are crossed the other way here: OtpNavigationTarget holds the
        // password form's LoginViewModel.
        dispatch(OtpNavigateAction)
        await { top.route == OtpNavigationTarget && top.viewModel != null }
        val viewModel = top.viewModel as LoginViewModel
        type(viewModel.state.loginField, "bo@example.com")
        type(viewModel.state.passwordField, "Secret-1")
        dispatch(LoginSubmitAction)
        await { top.route == HomeNavigation }
        assertTrue(customer!!.isLoggedInLocally)
    }

    @Test
    fun backOnTheCodeStepAsksToLeaveAndChangeNumberGoesBackToTheFirstStep() {
        val viewModel = askForACode()
        // BackAction on the code step does not navigate. It only raises the leave dialog, and the
        // assertions read that state at once, with no await.
        dispatch(BackAction)
        assertTrue(viewModel.state.value.showLeaveDialog)
        assertEquals(LoginNavigationTarget, top.route)
        // ChangeNumberAction closes the dialog and returns the screen to its request step.
        dispatch(ChangeNumberAction)
        assertEquals(OtpStep.RequestOtp, viewModel.state.value.step)
        assertFalse(viewModel.state.value.showLeaveDialog)
    }

    @Test
    fun aWrongCodeGivesAMessageAndNoNavigation() {
        val viewModel = askForACode()
        // The wrong code is "000000", or "111111" if "000000" happens to be the real code, so it
        // never matches.
        val wrong = if (backend.lastCode("bo@example.com") == "000000") "111111" else "000000"
        dispatch(OtpCodeChanged(wrong))
        await { viewModel.state.value.canVerify }
        dispatch(VerifyOtpAction)
        // The failure reaches the user only as an ErrorReporter message; the route and the session
        // stay as they were.
        await { messages.isNotEmpty() }
        assertEquals(LoginNavigationTarget, top.route)
        assertFalse(viewModel.state.value.isValidating)
        assertFalse(customer!!.isLoggedInLocally)
    }

    @Test
    fun anUnknownAddressGetsNoCodeButAMessage() {
        // No customer is registered here, so the address typed below is unknown to the backend.
        launch()
        navigator.navigate(LoginNavigationTarget)
        await { top.viewModel != null }
        val viewModel = top.viewModel as OtpViewModel
        type(viewModel.state.value.contactInput, "nobody@example.com")
        await { viewModel.state.value.canRequestOtp }
        dispatch(RequestOtpAction)
        await { messages.isNotEmpty() }
        assertEquals(OtpStep.RequestOtp, viewModel.state.value.step)
        // isProcessing being false shows that the request has finished without moving to the code
        // step.
        assertFalse(viewModel.state.value.isProcessing)
    }

    /**
     * The customer stays logged in. The handler is built as the screen builds it, bound to the
     * view model's onAction, so actions reach the view model exactly as taps would.
     */
    private fun emailChange(): Pair<EmailChangeViewModel, StateActionHandler> {
        registerWithPassword("bo@example.com", "Secret-1")
        launch()
        val viewModel = GlobalDiContext.current.get<EmailChangeViewModel>(EmailChangeViewModel::class)
        return viewModel to StateActionHandler(1, viewModel, EmailChangeViewModel::class.java, "onAction", "onAction(Lunnamed/OtpAction;)V", 0, 0, 6)
    }

    @Test
    fun aWrongCodeForTheCurrentAddressGivesAMessageAndKeepsTheStep() {
        val (viewModel, handler) = emailChange()
        // Two levels of state: mutableUiState follows the code request and verification, while
        // viewModel.step follows the e-mail change's own progress.
        val state = viewModel.mutableUiState
        await { state.value.canRequestOtp }
        handler.invoke(RequestOtpAction)
        await { state.value.step == OtpStep.VerifyOtp }
        handler.invoke(OtpCodeChanged(if (backend.lastCode("bo@example.com") == "000000") "111111" else "000000"))
        await { state.value.canVerify }
        handler.invoke(VerifyOtpAction)
        await { messages.isNotEmpty() }
        // After a wrong code, the outer step stays at verifying the current address and the stored
        // e-mail is unchanged.
        assertEquals(EmailChangeStep.CHANGE_EMAIL_VERIFY_CURRENT, viewModel.step.value)
        assertEquals("bo@example.com", customer!!.email)
    }

    @Test
    fun theEmailChangesInFourStepsAndTheValidatorRefusesTheOldAndAMalformedAddress() {
        val (viewModel, handler) = emailChange()
        val state = viewModel.mutableUiState
        // Requests a code, enters the one the backend sent to the address and verifies it. It does
        // not wait for the result, so each caller awaits what should follow.
        fun code(address: String) {
            handler.invoke(RequestOtpAction)
            await { state.value.step == OtpStep.VerifyOtp }
            handler.invoke(OtpCodeChanged(backend.lastCode(address)))
            await { state.value.canVerify }
            handler.invoke(VerifyOtpAction)
        }

        await { state.value.canRequestOtp }
        code("bo@example.com")
        // Verifying the current address moves the outer step to the new address and resets the
        // code state to its request step.
        await { viewModel.step.value == EmailChangeStep.CHANGE_EMAIL_VERIFY_NEW && state.value.step == OtpStep.RequestOtp }
        type(state.value.contactInput, "BO@example.com")
        await { state.value.errorRes == R.string.rh_this_is_your_old_email }
        assertFalse(state.value.canRequestOtp)
        // "bo@example" has no top-level part and is refused as malformed. The request stays
        // disabled.
        type(state.value.contactInput, "bo@example")
        await { state.value.errorRes == R.string.rh_enter_valid_email && !state.value.canRequestOtp }
        type(state.value.contactInput, "new@example.com")
        await { state.value.canRequestOtp }
        code("new@example.com")

        // The change is complete once the SDK's stored customer carries the new address. No
        // message is reported along the way.
        await { customer!!.email == "new@example.com" }
        assertTrue(messages.isEmpty())
    }
}
