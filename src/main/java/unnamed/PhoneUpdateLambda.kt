/*
 * Updates the view model's phone with a new number through the phone service, showing progress
 * during the call, then either confirms success and navigates back or reports the failure. Without
 * a phone, only an error message is shown and no request is made.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import se.talrimex.refill.android.R
import se.obrotra.refillsdk.http.result.Result

internal class PhoneUpdateLambda(private val viewModel: PhoneUpdateViewModel, private val newNumber: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = viewModel.stateFlow
        val errors = viewModel.errors
        val phone = viewModel.phone

        if (phone != null) {
            // Progress is turned on before the suspending call and cleared in both result
            // branches.
            stateFlow.value = viewModel.state().copy(
                showProgress = true
            )
            val phoneService = ServiceLocator.phoneService()
            // The new number is sent with the phone id and the alias field's text.
            when (val result = phoneService.updatePhone(phone.id, newNumber, TextFields.textOf(viewModel.state().aliasState))) {
                is Result.Success -> {
                    // State is copied from viewModel.state() again after the call, so changes made
                    // while it was suspended are kept.
                    stateFlow.value = viewModel.state().copy(
                        showProgress = false
                    )
                    errors.showMessage(R.string.phone_update_success_message)
                    viewModel.navigator.back()
                }
                is Result.Failure -> {
                    stateFlow.value = viewModel.state().copy(
                        showProgress = false
                    )
                    errors.report(result.errorMessage)
                }
            }
        } else {
            errors.showMessage(R.string.phone_update_viewmodel_error_no_phone)
        }
    }
}
