/*
 * Requests a one-time code for the destination and tracks the request in the view model's state,
 * marking it as processing before the call and clearing that on either outcome. On failure the
 * error message goes to the error reporter; on success the state moves to the verify step.
 */
package unnamed

import kotlinx.coroutines.flow.update
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails
import se.obrotra.refillsdk.modules.refill.service.AuthenticationService

class OtpRequestCoroutine(
    private val viewModel: OtpViewModel,
    private val destination: String,
    private val isTimerRunning: Boolean,
) {
    suspend fun invoke() {
        val _state = viewModel._state
        _state.update { it.copy(isProcessing = true) }
        val authenticationService: AuthenticationService = ServiceLocator.authenticationService()
        when (val result = authenticationService.loginRequestOtp(destination)) {
            is Result.Failure -> {
                _state.update { it.copy(isProcessing = false) }
                val errorReporter = viewModel.errorReporter
                ErrorReporter.showError(errorReporter, result.errorMessage)
            }
            is Result.Success -> {
                // The expected code length comes from the body cast to OtpDetails, so any other
                // body type throws, and isReady takes the timer flag given at construction.
                _state.update {
                    it.copy(
                        step = OtpStep.VerifyOtp,
                        isProcessing = false,
                        expectedOtpLength = (result.body as OtpDetails).expectedOtpLength,
                        isReady = isTimerRunning,
                    )
                }
            }
        }
    }
}
