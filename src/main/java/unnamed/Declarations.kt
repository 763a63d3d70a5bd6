package unnamed

import android.app.Application
import android.content.Context
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.SubscriptionRequest

// View models, tasks and helpers of the screens, with the members their callers in the build use.

/** A task the library's suspending flow holds (LambdaDispatcher opcode 16 removes it). */
abstract class PendingTask : suspend (CoroutineScope) -> Unit

// Log-in by code (OTP): its view model and its tasks.
class OtpViewModel(@JvmField val navigator: AppNavigator, @JvmField val errorReporter: ErrorReporter) : ViewModel() {
    @JvmField
    val mutableState = MutableStateFlow(OtpUiState())

    @JvmField
    val state = StateFlowView(mutableState)

    /**
     * This is the same flow as mutableState under another name.
     */
    val _state get() = mutableState

    /** The destinations the screen goes to (home after the log-in); the navigation host hands them on to the navigator. */
    val navigation = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /**
     * Collected in viewModelScope, so watching stops when the view model is cleared. canRequestOtp
     * is recomputed on every change, a shortened text included.
     */
    init {
        // The code can be asked for once the contact is an e-mail address.
        mutableState.value.contactInput.texts
            .onEach { text -> mutableState.update { it.copy(canRequestOtp = Patterns.EMAIL_ADDRESS.matcher(text).matches()) } }
            .launchIn(viewModelScope)
    }
}

/**
 * The continuation is ignored; resend is passed on to OtpRequestCoroutine.
 */
class RequestOtpTask(private val viewModel: OtpViewModel, private val contact: String, private val resend: Boolean, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the work runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = OtpRequestCoroutine(viewModel, contact, resend).invoke()
}

class VerifyOtpTask(private val viewModel: OtpViewModel, private val contact: String, private val code: String, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loginWithOtp(contact, code)
}

// Phones.
class PhoneListViewModel(@JvmField val apiClient: ApiClient, @JvmField val navigator: AppNavigator, @JvmField val errors: ErrorReporter) : ViewModel()

/** Retry: loads the customer's phones again (the phone may have been missing), then the phone's subscriptions. */
class RetryLambda(private val viewModel: PhoneDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ServiceLocator.phoneService().getPhonesForCustomer(refresh = true)
        // A failure is reported but does not stop the retry: phoneInfo is rebuilt from what
        // findPhone finds, and the subscriptions still load.
        if (result is Result.Failure) viewModel.errors.report(result.errorMessage)
        // phoneInfo becomes null when the phone is still not found.
        viewModel.setState(viewModel.getState().copy(phoneInfo = viewModel.findPhone()?.toPhoneInfo()))
        viewModel.fetchSubscriptionsV2()
    }
}

/**
 * Moves the subscription's next top-up to [date], then loads the subscriptions again; a failure is
 * reported. The app does not know the subscription's product (the SDK's Subscription has none), so
 * the request names none and the product stays.
 */
class SetDateLambda(private val viewModel: PhoneDetailViewModel, private val date: Date, private val subscriptionId: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without the phone's number, no request is sent and nothing is reported.
        val number = viewModel.findPhone()?.phoneNumber ?: return
        val service = RefillSDK.getInstance().refillModule.subscriptionService
        // The state is not changed here. Only the reload after success shows the new date.
        when (val result = service.updateSubscription(subscriptionId, SubscriptionRequest(number, "", date, null))) {
            is Result.Success -> viewModel.fetchSubscriptionsV2()
            is Result.Failure -> viewModel.errors.report(result.errorMessage)
        }
    }
}

/**
 * Confirm after a subscription was chosen (SelectSubscriptionId): the SDK's one operation on a
 * subscription by id besides reading it is ending it, so it ends the subscription, then loads the
 * subscriptions again; a failure is reported.
 */
class SubscribeLambda(private val viewModel: PhoneDetailViewModel, private val subscriptionId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs as soon as the action is handled. On success, the reload shows the backend's list
        // after the change.
        when (val result = RefillSDK.getInstance().refillModule.subscriptionService.deleteSubscription(subscriptionId)) {
            is Result.Success -> viewModel.fetchSubscriptionsV2()
            is Result.Failure -> viewModel.errors.report(result.errorMessage)
        }
    }
}

/** The phone update's actions: saving sends the number field's text (PhoneUpdateLambda). */
class RefillActionJob(private val action: PhoneUpdateAction, private val viewModel: PhoneUpdateViewModel, continuation: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (action) {
        // The number's text is read when the job runs, not when Save was pressed.
        SavePhoneEvent -> PhoneUpdateLambda(viewModel, TextFields.textOf(viewModel.state().numberState)).invoke(scope)
    }
}

/**
 * Checks a phone update field's text as it changes (kind 0 the alias, 1 the number): the alias
 * must not be blank, the number must look like a phone number; saving is possible when both pass.
 */
class StateCollector(private val viewModel: PhoneUpdateViewModel, continuation: Continuation<*>?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // Any emitted value other than a String makes this cast throw ClassCastException.
        val text = value as String
        val state = viewModel.state()
        // The whole text must be an optional + followed by 7 to 15 digits, spaces or hyphens. "+46
        // 70-123 45" passes and "12345" fails; seven spaces also pass.
        val checked = if (kind == 0) state.copy(aliasError = text.isBlank()) else state.copy(numberError = !Regex("\\+?[0-9 -]{7,15}").matches(text))
        // canSave reads both flags, so the other field's last check still counts.
        viewModel.stateFlow.value = checked.copy(canSave = !checked.aliasError && !checked.numberError)
    }
}

/**
 * state is typed read-only. This cast assumes a MutableStateFlow lies behind it and throws
 * otherwise.
 */
@Suppress("UNCHECKED_CAST")
private fun PhoneVerificationViewModel.update(change: (PhoneVerificationState) -> PhoneVerificationState) =
    (state as MutableStateFlow<PhoneVerificationState>).update(change)

/** Sends a code to the phone's number (again when resending): the screen then asks for it. A failure is reported. */
class RequestOtpCoroutine(private val viewModel: PhoneVerificationViewModel, resend: Boolean, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a phone, nothing happens and nothing is reported.
        val phone = viewModel.phone ?: return
        // isProcessing goes back to false on both branches below.
        viewModel.update { it.copy(isProcessing = true) }
        when (val result = ServiceLocator.phoneService().verifyOwnershipRequestOtp(phone.id)) {
            is Result.Success -> viewModel.update {
                // The expected length from the answer decides when the code can be sent
                // (MergedSuspendLambda).
                it.copy(isProcessing = false, step = OtpStep.VerifyOtp, expectedOtpLength = result.body.expectedOtpLength)
            }
            is Result.Failure -> {
                viewModel.update { it.copy(isProcessing = false) }
                viewModel.errors.report(result.errorMessage)
            }
        }
    }
}

/** Sends the code: the phone is then verified as the customer's and the screen shows so (its dialog). A failure is reported. */
class VerifyOtpCoroutine(private val viewModel: PhoneVerificationViewModel, private val code: String, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val phone = viewModel.phone ?: return
        viewModel.update { it.copy(isValidating = true) }
        // isValidating goes back to false on both branches.
        when (val result = ServiceLocator.phoneService().verifyOwnershipWithOtp(phone.id, code)) {
            is Result.Success -> viewModel.update { it.copy(isValidating = false, showDialog = true) }
            is Result.Failure -> {
                viewModel.update { it.copy(isValidating = false) }
                viewModel.errors.report(result.errorMessage)
            }
        }
    }
}

/** Watches the code field (kind 14): the code can be sent once it has the expected length. */
class MergedSuspendLambda(private val viewModel: PhoneVerificationViewModel, continuation: Continuation<*>?, kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val code = value as String
        // An expected length of 0 or less never enables sending. With 6 expected, "12345" disables
        // sending and "123456" enables it.
        viewModel.update { it.copy(canVerify = it.expectedOtpLength > 0 && code.length == it.expectedOtpLength) }
    }
}

enum class AnalyticsEvent { PressVerifyNumberRequestOtp, PressVerifyNumberWithOtp, PressVerifyNumberRequestOtpAgain }

// Wallet, SIM registration (the shop is in Shop.kt).
class WalletViewModel(@JvmField val apiClient: ApiClient, @JvmField val errors: ErrorReporter, savedState: SavedStateStore) : ViewModel()

/**
 * Registers the number through the SDK's ID portal (the browser's answer comes back through
 * MainActivity.onNewIntent); then registering ends, and a failure is reported.
 */
class RegistrationTask(private val context: Context, private val number: String, private val viewModel: SimRegistrationViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the portal flow ends; the Context is what opens the portal.
        val result = RefillSDK.getInstance().simRegistrationModule.service.registerPhoneNumber(context, number)
        // The state is reset before the failure check, so this happens on success too.
        viewModel.setUiState(SimRegistrationUiState.copy(viewModel.getUiState(), null, false, false, false, 27))
        if (result is Result.Failure) viewModel.errors.report(result.errorMessage)
    }
}

// View models that no job, screen or route uses (StateActionHandler cases 2, 3, 5, 7):
// declarations only, with the members the handler calls; their actions have no effect.
class FormViewModel : ViewModel() {
    fun onAction(action: FormAction) {}
}

class PhoneOtpViewModel : ViewModel() {
    fun onAction(action: OtpAction) {}
}

class ListViewModel : ViewModel() {
    fun onAction(action: ListAction) {}
}

class SwitchViewModel : ViewModel() {
    @JvmField
    val enabledState = MutableValue(false)
}

// Services the app module provides that no code calls.
class ApiClient : Source

class ConfigSource

class AnalyticsTracker

class ConfigRepository(val source: ConfigSource, val apiClient: ApiClient, val application: Application)

class AuthRepository(val apiClient: ApiClient)
