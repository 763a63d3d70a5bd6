package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow
import se.talrimex.refill.android.presentation.screen.loggedin.settings.migrate_otp.MigrateOtpInflow

// The app's navigation routes, in the shapes their callers build and read. A destination's view
// model reads its route back from its saved state (SavedStateStore), so each is @Serializable.

@Serializable
object HomeNavigation

@Serializable
object LoginNavigationTarget

/** The log-in-with-password screen (LoginViewModel), which the code log-in's OtpNavigateAction opens. */
@Serializable
object OtpNavigationTarget

@Serializable
object SettingsNavigation

@Serializable
object ProfileNavigation

/** The e-mail verification screen (EmailViewModel): where it was opened from. */
@Serializable
data class MigrateOtpArgs(@JvmField val destination: MigrateOtpInflow)

/**
 * A destination decodes its route from saved state by property name, so renaming a property stops
 * an already saved route from decoding.
 */
@Serializable
data class OrderRoute(val phoneValue: String?, val productReference: String, val startDate: Long?, val orderFlow: OrderFlow)

/**
 * SubscriptionViewModel looks the phone up by this number. When nothing matches, its phone is
 * null.
 */
@Serializable
data class SubscriptionRoute(val number: String, val productReference: String)

/** The offer to subscribe to a product for a phone (PhoneLambda kind 0); the order view model's route. */
@Serializable
data class PhoneProductRoute(@JvmField val phoneId: String, @JvmField val productReference: String)

/** The receipt of an order (PhoneLambda kind 1). */
@Serializable
data class RefillReceiptRoute(@JvmField val phoneId: String, @JvmField val productReference: String, @JvmField val timestamp: Long?, @JvmField val completed: Boolean)

/** The result of a subscription: shown by the receipt's body, so its fields are saved under the receipt's names. */
@Serializable
data class SubscriptionResult(
    val phoneId: String, val productReference: String, @SerialName("timestamp") val nextRenewal: Long?, @SerialName("completed") val success: Boolean,
)

/**
 * phoneId is null in the new-eSIM flow. placeOrder then takes the phone whose orders hold the new
 * order id.
 */
@Serializable
data class CheckoutArgs(@JvmField val phoneId: String?, @JvmField val productReference: String, @JvmField val orderFlow: OrderFlow)

@Serializable
data class CatalogArgs(@JvmField val groupId: String, @JvmField val orderFlow: OrderFlow)

@Serializable
data class FilteredProductsArgs(@JvmField val id: String, @JvmField val city: String, @JvmField val label: String?)

@Serializable
data class PhoneDetailArgs(val id: String)

@Serializable
data class PhoneArgs(@JvmField val phoneId: String?)

@Serializable
data class PhoneVerificationArgs(@JvmField val phoneArgument: String, @JvmField val navigateHomeOnBack: Boolean)

/** The SIM registration screen (SimRegistrationViewModel). */
@Serializable
object SimRegistrationRoute

/** The eSIM status screen (EsimViewModel): the phone whose eSIM it shows. */
@Serializable
data class EsimArguments(@JvmField val phoneId: String?)
