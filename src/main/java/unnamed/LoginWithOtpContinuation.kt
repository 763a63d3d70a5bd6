/*
 * Logs in with an emailed one-time code. It sets isValidating, awaits the authentication service,
 * and clears the flag on both outcomes. After that it reports the failure message or emits
 * HomeNavigation.
 */
package unnamed

import kotlinx.coroutines.flow.update
import se.obrotra.refillsdk.http.result.Result

suspend fun OtpViewModel.loginWithOtp(
        email: String,
    otp: String
) {
    state.update {
        it.copy(
            isValidating = true
        )
    }
    val service = ServiceLocator.authenticationService()
    val result = service.loginWithOtp(email, otp)
    when (result) {
        is Result.Failure -> {
            state.update {
                it.copy(
                    isValidating = false
                )
            }
            errorReporter.report(result.errorMessage)
        }
        is Result.Success -> {
            state.update {
                it.copy(
                    isValidating = false
                )
            }
            // The Boolean that tryEmit returns is ignored, so a refused emit is not retried.
            navigation.tryEmit(HomeNavigation)
        }
    }
}
