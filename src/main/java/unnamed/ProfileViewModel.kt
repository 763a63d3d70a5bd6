package unnamed

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

/**
 * The profile form (ComposeLambdaImpl case 2): the name and e-mail
 * fields, whether each holds a valid value, whether the e-mail is locked (limits), and busy
 * while the change is saved. The Java copy takes the two checks and busy with a mask in which a set
 * bit keeps the field's old value (bit n for field n).
 */
data class ProfileUiState(
    @JvmField val nameField: TextEditor,
    @JvmField val emailField: TextEditor,
    @JvmField val nameValid: Boolean = false,
    @JvmField val emailValid: Boolean = false,
    @JvmField val restricted: Boolean = false,
    @JvmField val busy: Boolean = false,
    @JvmField val limits: AccessInfo = AccessInfo(false),
) {
    /**
     * Bit numbers follow the constructor order: nameField 0, emailField 1, nameValid 2, emailValid
     * 3, restricted 4, busy 5. The editors, restricted and limits always keep their values.
     */
    companion object {
        @JvmStatic
        fun copy(state: ProfileUiState, nameValid: Boolean, emailValid: Boolean, busy: Boolean, mask: Int) = state.copy(
            nameValid = if (mask.keeps(2)) state.nameValid else nameValid,
            emailValid = if (mask.keeps(3)) state.emailValid else emailValid,
            busy = if (mask.keeps(5)) state.busy else busy,
        )
    }
}

/**
 * Whether the customer logs in by code (has verified the e-mail): the form's e-mail field is then
 * disabled (the e-mail changes only through the e-mail change); otherwise the field is enabled and
 * the notice offers the e-mail verification.
 */
data class AccessInfo(@JvmField val emailLocked: Boolean)

/** The profile card (ComposeLambdaImpl case 3): whether the customer's option is active. */
data class ProfileState(@JvmField val active: Boolean)

/** What the profile form may change: the e-mail of a customer who logs in by code changes only through the e-mail change. */
data class ProfileConfig(@JvmField val emailLocked: Boolean)

/** Save the form's name and e-mail. */
object SaveProfile : ProfileAction

/**
 * The profile screen (StateActionHandler case 18): the form starts with the customer's name and
 * e-mail, checks them as they are typed, and saves them (CustomerUpdater).
 */
class ProfileViewModel(@JvmField val navigator: AppNavigator, @JvmField val messenger: ErrorReporter) : ViewModel() {
    /**
     * Read once, when the view model is built. A null customer leaves both fields without starting
     * text.
     */
    private val customer = ServiceLocator.session().customer

    @JvmField
    val config = ProfileConfig(customer?.isEmailAuthentication == true)

    @JvmField
    val uiState = MutableValue(
        ProfileUiState(TextEditor(customer?.name, 2), TextEditor(customer?.email, 2), limits = AccessInfo(config.emailLocked)),
    )

    fun currentState(): ProfileUiState = uiState.value

    init {
        val state = uiState.value
        // combine emits only after both fields have given a text, so both flags stay false until
        // then. The name must hold a non-blank character, and the e-mail must match Android's
        // EMAIL_ADDRESS pattern. The collection ends when viewModelScope is cancelled.
        combine(state.nameField.texts, state.emailField.texts) { name, email ->
            uiState.update { it.copy(nameValid = name.isNotBlank(), emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()) }
        }.launchIn(viewModelScope)
    }

    fun onAction(action: ProfileAction) {
        when (action) {
            SaveProfile -> {
                val state = currentState()
                // The texts are taken when the action arrives, so later typing does not reach this
                // save.
                val updater = CustomerUpdater(this, TextFields.textOf(state.nameField), TextFields.textOf(state.emailField), null)
                CoroutineBuilders.launch(viewModelScope, null, updater, 3)
            }
        }
    }
}
