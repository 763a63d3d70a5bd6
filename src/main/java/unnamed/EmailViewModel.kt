package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The e-mail verification screen that moves the customer to log-in by code (passwordless): the code
 * is sent to the customer's e-mail, and on success the screen goes where its route says it was
 * opened from. Its actions are StateActionHandler case 11.
 */
class EmailViewModel(
    @JvmField val navigator: AppNavigator,
    @JvmField val errorReporter: ErrorReporter,
    savedState: SavedStateStore,
) : ViewModel() {
    /**
     * The route's arguments, decoded from the saved state. The cast throws if the route is of
     * another type.
     */
    @JvmField
    val inflow = RouteCodec.decode(savedState, MigrateOtpArgs::class) as MigrateOtpArgs

    private val email = ServiceLocator.session().customer?.email

    @JvmField
    val mutableState = MutableStateFlow(OtpUiState(contactInput = TextEditor(email, 2), canRequestOtp = !email.isNullOrBlank()))

    @JvmField
    val state = StateFlowView(mutableState)
}
