/*
 * Verifies an email with a code and enables passwordless sign-in through the authentication
 * service from ServiceLocator. The EmailViewModel state is marked as validating for the length of
 * the call. On success it routes by the inflow's destination to home, settings or profile
 * navigation. On failure it reports the error message. VerifyEmailCoroutine runs the same work as
 * a suspend function over a CoroutineScope.
 */
package unnamed

import kotlinx.coroutines.flow.update
import se.obrotra.refillsdk.http.result.Result
import se.talrimex.refill.android.presentation.screen.loggedin.settings.migrate_otp.MigrateOtpInflow

internal suspend fun EmailViewModel.verifyEmailCoroutine(email: String, code: String) {
    // isValidating stays true while the call below suspends, and it is cleared on either result
    // before navigating or reporting.
    state.update { it.copy(isValidating = true) }

    val result = ServiceLocator.authenticationService().verifyEmailAndEnablePasswordless(email, code)
    when (result) {
        is Result.Success -> {
            state.update {
                it.copy(isValidating = false)
            }

            when (inflow.destination) {
                MigrateOtpInflow.DASHBOARD -> navigator.navigateTo(HomeNavigation)
                MigrateOtpInflow.SETTINGS -> navigator.navigateTo(SettingsNavigation)
                MigrateOtpInflow.PROFILE -> navigator.navigateTo(ProfileNavigation)
            }
        }

        is Result.Failure -> {
            state.update { it.copy(isValidating = false) }

            errorReporter.report(result.errorMessage)
        }
    }
}

/** Verifies the code as a task launched by the screen (StateActionHandler case 11). */
internal class VerifyEmailCoroutine(
    private val viewModel: EmailViewModel,
    private val email: String,
    private val code: String,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.verifyEmailCoroutine(email, code)
}
