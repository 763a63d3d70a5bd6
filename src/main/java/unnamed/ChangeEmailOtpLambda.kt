/*
 * Requests a one-time code for the current email and shows progress through the owner's state. The
 * state is marked as processing before the service call. On failure, the flag is cleared and the
 * error message is shown through MessageHost. On success, the code input is emptied and the state
 * moves to the VerifyOtp step with the expected code length. Every state write retries
 * compareAndSet, so an update made between the read and the write is not lost.
 */
package unnamed

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails

class ChangeEmailOtpLambda(
  private val owner: EmailChangeViewModel,
  private val email: String,
  private val isResend: Boolean,
) {
  suspend fun run() {
    val flow = owner.state
    while (true) {
      val value = flow.value
      if (flow.compareAndSet(value, value.copy(isProcessing = true))) break
    }
    val response = ServiceLocator.authenticationService().changeEmailVerifyCurrentRequestOtp(email)
    when (response) {
      is Result.Failure -> {
        while (true) {
          val value = flow.value
          if (flow.compareAndSet(value, value.copy(isProcessing = false))) break
        }
        MessageHost.show(owner.messages, response.errorMessage)
      }
      is Result.Success -> {
        // The old code is cleared before the step switch, and finishEdit runs in finally even if
        // replace or commit throws.
        val editor = owner.uiState.source.value.codeInput
        val buffer = editor.startEdit()
        try {
          buffer.replace(0, buffer.text.length, "")
          editor.commit(buffer)
        } finally {
          editor.finishEdit(false)
        }
        while (true) {
          val value = flow.value
          val otpDetails = response.body as OtpDetails
          // isReady copies isResend, while canVerify and errorRes start from false and 0 for the
          // new code.
          if (flow.compareAndSet(
              value,
              value.copy(
                step = OtpStep.VerifyOtp,
                errorRes = 0,
                isProcessing = false,
                expectedOtpLength = otpDetails.expectedOtpLength,
                canVerify = false,
                isReady = isResend,
              )
            )
          ) break
        }
      }
    }
  }
}
