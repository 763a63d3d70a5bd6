package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Runs on every change of a code field (StateActionHandler cases 10 and 11; kind 2 for the OTP log-in,
 * 6 for the e-mail verification): the code can be verified once it has the expected length in digits.
 */
class Fetcher(private val viewModel: Any, private val code: String, continuation: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = when (kind) {
            // Any kind other than 2 is taken as the e-mail verification. Any other view model
            // there makes the cast throw.
            2 -> (viewModel as OtpViewModel).mutableState
            else -> (viewModel as EmailViewModel).mutableState
        }
        // With an expected length of 6, "123456" allows verifying, but "12345" and "12a456" do
        // not.
        state.update { it.copy(canVerify = code.length == it.expectedOtpLength && code.all(Char::isDigit)) }
    }
}
