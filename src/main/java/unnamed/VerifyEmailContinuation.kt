/*
 * Requests an email verification code and moves the email screen to the code-entry step.
 * verifyEmail marks the state as processing and calls the service. On failure it clears the flag
 * and reports the message. On success it switches to VerifyOtp and stores the expected code
 * length. VerifyEmailContinuation wraps the call as a suspend function of a coroutine scope.
 */
package unnamed

import kotlinx.coroutines.flow.update
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails

suspend fun EmailViewModel.verifyEmail(
        email: String,
    resend: Boolean
) {
    state.update {
        it.copy(
            isProcessing = true
        )
    }
    val service = ServiceLocator.authenticationService()
    // The same request goes out whether or not resend is set.
    when (val result = service.verifyEmailRequestOtp(email)) {
        is Result.Failure -> {
            state.update {
                it.copy(
                    isProcessing = false
                )
            }
            errorReporter.report(result.errorMessage)
        }
        is Result.Success<OtpDetails> -> state.update {
            it.copy(
                step = OtpStep.VerifyOtp,
                isProcessing = false,
                expectedOtpLength = result.body.expectedOtpLength,
                isReady = resend
            )
        }
    }
}

/** Requests the code as a task launched by the screen (StateActionHandler case 11). */
internal class VerifyEmailContinuation(
    private val viewModel: EmailViewModel,
    private val email: String,
    private val resend: Boolean,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.verifyEmail(email, resend)
}
