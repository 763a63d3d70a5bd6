/*
 * Saves the edited name and email as a coroutine body. It edits the cached customer's mutable
 * part, sends it through the SDK's customer service, then updates the view model's UI state. On
 * failure it shows the returned error; on success it shows a saved message and navigates back.
 * label records where a suspended run resumes: 1 after the update request and 2 after the error
 * message. invokeSuspend and handleUpdate therefore set it before each suspending call.
 */
package unnamed

import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable
import se.obrotra.refillsdk.modules.refill.service.CustomerService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import se.talrimex.refill.android.R
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CustomerUpdater(
    val viewModel: ProfileViewModel,
    val name: String,
    val email: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as Continuation<*>, p1 as CoroutineScope) as CustomerUpdater).invokeSuspend(Unit)

    /**
     * Each launch gets a new instance whose label is 0, so no resume point carries over from an
     * earlier run; the scope value passed in is not kept.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> =
        CustomerUpdater(viewModel, name, email, completion as Continuation<Any?>)

    override fun invokeSuspend(result: Any?): Any? {
        var labelValue: Int
        val suspended = COROUTINE_SUSPENDED
        labelValue = label
        if (labelValue != 0) {
            if (labelValue != 1) {
                if (labelValue == 2) {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultKt.throwOnFailure(result)
            return handleUpdate(result as Result<*>)
        } else {
            ResultKt.throwOnFailure(result)
            val customer: Customer? = ServiceLocator.customerRepository().getCustomer()
            var customerMutable: CustomerMutable? = null
            if (customer != null) {
                customerMutable = customer.customerMutable
            }
            if (customerMutable != null) {
                customerMutable.name = name
                // Email is assigned only while the view model's config leaves it unlocked; the
                // name is always assigned when a mutable part exists.
                if (!viewModel.config.emailLocked) {
                    customerMutable.email = email
                }
            }
            // With no cached customer or no mutable part the body ends here: no request is sent
            // and the UI state is left as it was.
            if (customerMutable == null) {
                return Unit
            }
            // The third flag is set true before the request, and handleUpdate sets it back to
            // false on both outcomes; the other arguments are the same in all three copies.
            viewModel.uiState.value = ProfileUiState.copy(viewModel.currentState(), false, false, true, 95)
            val customerService: CustomerService = RefillSDK.getInstance().refillModule.customerService
            // label is set first so that, if updateCustomer suspends, the resumed call sends its
            // result through handleUpdate.
            label = 1
            val response = SuspendCalls.updateCustomer(
                customerService,
                customerMutable,
                this,
            )
            if (response == suspended) {
                return suspended
            }
            return handleUpdate(response as Result<*>)
        }
    }

    private fun handleUpdate(result: Result<*>): Any? {
        if (result is Result.Failure) {
            viewModel.uiState.value = ProfileUiState.copy(viewModel.currentState(), false, false, false, 95)
            val messenger = viewModel.messenger
            val errorMessage = result.errorMessage
            // With label 2, a resumption after showError only checks the result and finishes, so
            // the failure path never navigates.
            label = 2
            if (ErrorNotifier.showError(messenger, errorMessage, this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            return Unit
        } else if (result is Result.Success) {
            viewModel.uiState.value = ProfileUiState.copy(viewModel.currentState(), false, false, false, 95)
            // On success the saved message is shown before navigating back.
            viewModel.messenger.showMessage(R.string.profile_saved)
            viewModel.navigator.navigateBack()
            return Unit
        } else {
            throw NoWhenBranchMatchedException()
            return null
        }
    }
}
