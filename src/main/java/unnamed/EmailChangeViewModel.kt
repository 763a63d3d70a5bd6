package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.ChangeEmailDetails
import kotlinx.coroutines.flow.MutableStateFlow

/** The e-mail change's two steps: prove the current address by a code sent there, then the new one. */
enum class EmailChangeStep { CHANGE_EMAIL_VERIFY_CURRENT, CHANGE_EMAIL_VERIFY_NEW }

/**
 * The e-mail change screen (StateActionHandler case 6). Its contact field holds the current address
 * in the first step and the new one in the second; in each step a code is requested (OtpStep
 * RequestOtp) and then verified (VerifyOtp). The contact and the code are checked as they are typed
 * (EmailChangeValidator 0 and 1). A verified current address gives the token the new address is
 * requested with; a verified new address is the change, and the screen closes.
 */
class EmailChangeViewModel(@JvmField val navigator: AppNavigator, @JvmField val messages: ErrorReporter) : ViewModel() {
    /**
     * Read once, when the view model is made. It fills the contact field for the first step.
     */
    @JvmField
    val oldEmail: String? = ServiceLocator.session().customer?.email

    @JvmField
    val step = MutableValue(EmailChangeStep.CHANGE_EMAIL_VERIFY_CURRENT)

    @JvmField
    val mutableUiState = MutableStateFlow(OtpUiState(contactInput = TextEditor(oldEmail, 2)))

    @JvmField
    val uiState = StateFlowView(mutableUiState)

    val state get() = mutableUiState

    /**
     * Set only when the current address is verified (a ChangeEmailDetails body). The request for
     * the new address sends it.
     */
    private var changeEmailToken: String? = null

    init {
        // Both watchers are bound to the editors of the first state. The fields are later cleared
        // by commit rather than replaced, so the watchers stay bound.
        watch(mutableUiState.value.contactInput, 0)
        watch(mutableUiState.value.codeInput, 1)
    }

    /**
     * Kind 0 checks the contact and kind 1 checks the code.
     */
    @Suppress("UNCHECKED_CAST")
    private fun watch(field: TextEditor, kind: Int) =
        field.texts.onEach(EmailChangeValidator(this, null, kind) as suspend (String) -> Unit).launchIn(viewModelScope)

    fun onAction(action: OtpAction) {
        val current = mutableUiState.value
        when (action) {
            // A resend skips the canRequestOtp check that a first request must pass.
            RequestOtpAction -> if (current.canRequestOtp) request(TextFields.textOf(current.contactInput), false)
            ResendOtpAction -> request(TextFields.textOf(current.contactInput), true)
            VerifyOtpAction -> if (current.canVerify) verify(TextFields.textOf(current.contactInput), TextFields.textOf(current.codeInput))
            // From the request step, back leaves at once. From the code step, it asks first
            // through the leave dialog.
            BackAction -> if (current.step == OtpStep.RequestOtp) navigator.navigateBack() else mutableUiState.update { it.copy(showLeaveDialog = true) }
            // Returns to the request step. Both fields keep their text.
            ChangeNumberAction -> mutableUiState.update { it.copy(step = OtpStep.RequestOtp, showLeaveDialog = false) }
            DismissDialogAction -> mutableUiState.update { it.copy(showLeaveDialog = false, showErrorDialog = false) }
            is OtpCodeChanged -> current.codeInput.commit(TextBuffer(action.code))
            // This screen has nothing to do here.
            OtpNavigateAction -> {}
        }
    }

    private fun request(email: String, resend: Boolean) = viewModelScope.launch {
        // In the first step, ChangeEmailOtpLambda runs the request. The second step is handled
        // here with the token.
        if (step.value == EmailChangeStep.CHANGE_EMAIL_VERIFY_CURRENT) {
            ChangeEmailOtpLambda(this@EmailChangeViewModel, email, resend).run()
        } else {
            mutableUiState.update { it.copy(isProcessing = true) }
            val result = ServiceLocator.authenticationService().changeEmailVerifyNewRequestOtp(email, changeEmailToken!!)
            // isProcessing falls before the result is read, so a failure also leaves it cleared.
            mutableUiState.update { it.copy(isProcessing = false) }
            when (result) {
                is Result.Failure -> messages.report(result.errorMessage)
                is Result.Success -> mutableUiState.update {
                    // isReady is true only after a resend.
                    it.copy(step = OtpStep.VerifyOtp, expectedOtpLength = result.body.expectedOtpLength, canVerify = false, isReady = resend)
                }
            }
        }
        // A typed code is complete at the length the backend gave.
        mutableUiState.update { it.copy(codeInputConditions = it.expectedOtpLength) }
    }

    private fun verify(email: String, code: String) = viewModelScope.launch {
        val service = ServiceLocator.authenticationService()
        mutableUiState.update { it.copy(isValidating = true) }
        // The step picks the endpoint. Verifying the current address returns ChangeEmailDetails
        // with the token; verifying the new one completes the change.
        val result = if (step.value == EmailChangeStep.CHANGE_EMAIL_VERIFY_CURRENT) {
            service.changeEmailVerifyCurrentWithOtp(email, code)
        } else {
            service.changeEmailVerifyNewWithOtp(email, code)
        }
        mutableUiState.update { it.copy(isValidating = false) }
        when (result) {
            is Result.Failure -> messages.report(result.errorMessage)
            is Result.Success -> {
                val body = result.body
                if (body is ChangeEmailDetails) {
                    // On to the new address: an empty contact field and a new request.
                    changeEmailToken = body.changeEmailToken
                    step.value = EmailChangeStep.CHANGE_EMAIL_VERIFY_NEW
                    mutableUiState.update { it.copy(step = OtpStep.RequestOtp, canVerify = false) }
                    // Clearing by commit keeps the same editors that the watchers follow.
                    mutableUiState.value.codeInput.commit(TextBuffer(""))
                    mutableUiState.value.contactInput.commit(TextBuffer(""))
                } else {
                    // Any other successful body means the new address was verified, so the screen
                    // closes.
                    navigator.navigateBack()
                }
            }
        }
    }
}

/** The checks a typed code must pass; the conditions are the code's length (none yet: no code is complete). */
object CodeInputChecks {
    /**
     * Conditions that are not an Int, or not positive, match nothing. With 6, "123456" matches,
     * but "12345" and "12345a" do not.
     */
    @JvmStatic
    fun matches(conditions: Any?, code: String): Boolean =
        conditions is Int && conditions > 0 && code.length == conditions && code.all(Char::isDigit)
}

/** Shows a message on the app's message service. */
object MessageHost {
    @JvmStatic
    fun show(host: ErrorNotifier, message: String?) = host.report(message)
}
