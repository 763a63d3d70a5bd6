/*
 * Each sealed interface is the closed set of actions that one screen's view model handles, so a
 * when over it needs no else branch, as RefillActionJob's does. Objects are actions without data;
 * data classes carry what the action needs, such as the typed code, a Context or a Date.
 */
package unnamed

import android.content.Context
import java.util.Date

// What the screens send their view models (through StateActionHandler), in the shapes the view
// models read.

sealed interface OtpAction
object RequestOtpAction : OtpAction
object VerifyOtpAction : OtpAction
object ResendOtpAction : OtpAction
object BackAction : OtpAction
object ChangeNumberAction : OtpAction
object DismissDialogAction : OtpAction
object OtpNavigateAction : OtpAction
data class OtpCodeChanged(@JvmField val code: String) : OtpAction

sealed interface LoginAction
object LoginNavigateAction : LoginAction
object LoginSubmitAction : LoginAction

sealed interface CheckoutAction
data class ContextAction(@JvmField val context: Context) : CheckoutAction
object ContinueAction : CheckoutAction
object TransitionStartAction : CheckoutAction
object TransitionEndAction : CheckoutAction
data class ValueChangedAction(@JvmField val value: Date) : CheckoutAction

sealed interface PhoneDetailAction
object Refresh : PhoneDetailAction
object Retry : PhoneDetailAction
object Deselect : PhoneDetailAction
object Confirm : PhoneDetailAction
object ClearSelection : PhoneDetailAction
data class SelectSubscription(val id: String) : PhoneDetailAction
/**
 * SelectSubscriptionId picks the subscription that a later Confirm ends through SubscribeLambda;
 * SelectSubscription is a separate action with the same payload.
 */
data class SelectSubscriptionId(val id: String) : PhoneDetailAction
data class SelectDate(val date: Date) : PhoneDetailAction

/** The phone update screen's actions. */
sealed interface PhoneUpdateAction
/** Save the phone's number and alias as typed. */
object SavePhoneEvent : PhoneUpdateAction

sealed interface PhoneVerificationAction
/**
 * CloseEvent also implements this interface, so a when over PhoneVerificationEvent must cover it
 * along with the five events below.
 */
sealed interface PhoneVerificationEvent : PhoneVerificationAction
object RequestOtpEvent : PhoneVerificationEvent
object VerifyOtpEvent : PhoneVerificationEvent
object ResendOtpEvent : PhoneVerificationEvent
object DismissEvent : PhoneVerificationEvent
object BackEvent : PhoneVerificationEvent

sealed interface SimRegistrationAction
object ShowInfoEvent : SimRegistrationAction
object HideInfoEvent : SimRegistrationAction
data class SelectEvent(@JvmField val entry: SimEntry) : SimRegistrationAction
/**
 * Carries the Context that RegistrationTask hands to the SDK's ID portal.
 */
data class RegisterEvent(@JvmField val context: Context) : SimRegistrationAction

/** Closes the phone verification and the SIM registration screens alike. */
object CloseEvent : PhoneVerificationEvent, SimRegistrationAction

sealed interface ProfileAction

/**
 * FormViewModel.onAction takes these and does nothing with them; ListAction and
 * ListViewModel.onAction behave the same way.
 */
sealed interface FormAction

sealed interface ListAction
