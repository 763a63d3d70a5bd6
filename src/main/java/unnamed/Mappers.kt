package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.modules.product.entity.Product
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription

// The app's mappings from the SDK's entities to what the screens show, and its phone look-ups.

object PhoneMapper {
    /** The customer's phone with this id or number (ProductFinder's phone). */
    @JvmStatic
    fun toPhone(value: String?): Phone? = PhoneLookup.find(value)

    @JvmStatic
    fun toPhoneInfo(phone: Phone) = PhoneInfo(
        label = phone.alias ?: phone.phoneNumber,
        number = phone.phoneNumber,
        market = phone.phoneNumber,
        subscriptionAllowed = phone.subscriptionAllowed,
        plan = null,
        subscriptions = phone.subscriptions.orEmpty().map { mapSubscription(it) },
    )
}

fun Phone.toPhoneInfo() = PhoneMapper.toPhoneInfo(this)

fun mapSubscription(subscription: Subscription) = SubscriptionInfo(subscription.id, subscription.nextRenewalDate)

/** The customer's phone with this id or number; null without a customer, a value or a match. */
object PhoneLookup {
    @JvmStatic
    fun find(value: String?): Phone? {
        val phones = ServiceLocator.session().customer?.phones ?: return null
        // A match by id wins over a match by number, even when another phone's number equals the
        // value.
        return phones.find { it.id == value } ?: phones.find { it.phoneNumber == value }
    }
}

object PhoneMapperKt {
    @JvmStatic
    fun toPhoneInfo(phone: Phone) = PhoneMapper.toPhoneInfo(phone)
}

object SubscriptionMapper {
    @JvmStatic
    fun toPhone(phoneArgument: String?): Phone? = PhoneLookup.find(phoneArgument)

    @JvmStatic
    fun toSubscriptionInfo(subscription: Subscription) = mapSubscription(subscription)
}

object TimeUtils {
    @JvmStatic
    fun toProductInfo(product: Product) = mapProduct(product)

    @JvmStatic
    fun mapProduct(product: Product) = ProductInfo(
        reference = product.reference ?: "",
        subscribable = product.properties?.autoRefill ?: false,
        title = ServiceLocator.translate(product.properties?.titleTextKey),
        detail = ServiceLocator.translate(product.properties?.descriptionTextKey),
        name = product.name,
    )

    /** Sends the user event named so to the SDK's telemetry, in [scope] (the phone verification's analytics). */
    @JvmStatic
    fun track(scope: CoroutineScope, event: AnalyticsEvent) {
        // Launched, so the caller does not wait for the event, and the send's result is not read.
        scope.launch { RefillSDK.getInstance().telemetryModule.userEventService.sendEvent(event.name) }
    }
}
