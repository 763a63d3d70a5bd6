package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.DecimalFormat
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.product.entity.Group
import se.obrotra.refillsdk.modules.product.entity.Product
import se.obrotra.refillsdk.modules.product.entity.extension.getProductByReference
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderRequest
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import kotlinx.coroutines.flow.MutableStateFlow

// The shop's own classes (catalogs, products, checkout, order, receipt, subscription): its view
// models, the checkout's tasks, the texts of the receipt, and the mappers the screens use.

/** What the order and subscription view models are given as their third dependency (the ApiClient). */
interface Source

/**
 * The subscription of a product for a phone (SubscriptionRoute from the checkout): phone and product
 * are looked up once from the route; subscribe runs performSubscriptionCoroutine.
 */
class SubscriptionViewModel(
    @JvmField val navigator: AppNavigator, @JvmField val errors: ErrorReporter, @JvmField val apiClient: ApiClient, savedState: SavedStateStore,
) : ViewModel() {
    /**
     * Decoded once, at construction. The cast throws ClassCastException if the saved state holds a
     * different route.
     */
    val route = RouteCodec.decode(savedState, SubscriptionRoute::class) as SubscriptionRoute
    /**
     * Null when no phone matches the number. Both lookups are fixed for the view model's lifetime.
     */
    val phone: Phone? = PhoneLookup.find(route.number)
    /**
     * Null when no catalog holds the reference.
     */
    val product: Product? = ServiceLocator.catalogs().allCatalogs.getProductByReference(route.productReference)
    val loading = MutableStateFlow(false)

    fun setLoading(on: Boolean) {
        loading.value = on
    }

    fun showError(message: String) = errors.report(message)

    /** Subscribes through the payment portal opened from [context], starting [startFromDate] (today without one). */
    fun subscribe(context: Context, startFromDate: Date?) =
        viewModelScope.launch { performSubscriptionCoroutine(this@SubscriptionViewModel, startFromDate, context) }

    /** After the portal: whether the backend now holds a subscription for the phone (fetched again). */
    suspend fun awaitConfirmation(): Boolean {
        val result = RefillSDK.getInstance().refillModule.subscriptionService.getSubscriptions(phone)
        // A failure result gives false, not an error. Any one subscription with the phone's id is
        // enough.
        return result is Result.Success && result.body.any { it.phoneId == phone?.id }
    }
}

/** The checkout's order of its product for its phone, paid through the payment portal (the pay button outside the eSIM flow). */
class WebFormTask(private val viewModel: CheckoutViewModel, private val context: Context, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Throws NullPointerException when no product was found. The phone number may be null.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        placeOrder(viewModel, context, OrderRequest(viewModel.phone?.number, viewModel.product!!.reference))
}

/** The checkout's order of a new eSIM with the product, paid through the payment portal (the eSIM flow). */
class EsimInstallTask(private val viewModel: CheckoutViewModel, private val context: Context, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * No phone number is sent, and isRequestNewEsim asks for a new eSIM.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        placeOrder(viewModel, context, OrderRequest(null, viewModel.product!!.reference, isRequestNewEsim = true))
}

/**
 * Orders through the payment portal; after the portal the phone (all phones for a new eSIM) is
 * fetched again with its orders (CheckoutViewModel.fetchOrder) and the receipt follows, for the
 * checkout's phone or, for a new eSIM, the phone that holds the order. A failure is reported and
 * the checkout stays.
 */
private suspend fun placeOrder(viewModel: CheckoutViewModel, context: Context, request: OrderRequest) {
    val result = RefillSDK.getInstance().refillModule.orderService.performOrder(context, request, PaymentMethod.PAYMENT_CARD)
    // The failure is reported and nothing navigates, so the checkout stays open.
    if (result is Result.Failure) return viewModel.errors.report(result.errorMessage)
    // Any result that is not a Failure is taken as a Success. Another result type would fail this
    // cast.
    val status = (result as Result.Success).body
    // Suspends until fetchOrder resumes the continuation, so the phone search below sees the
    // refreshed orders.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> CheckoutViewModel.fetchOrder(viewModel, request.phoneNumber, continuation) }
    // The phone comes from the route if given. Otherwise it is the customer's phone whose orders
    // hold status.refillOrderId.
    val phoneId = viewModel.args.phoneId
        ?: ServiceLocator.session().customer?.phones?.find { phone -> phone.orders.orEmpty().any { it.id == status.refillOrderId } }?.id
    // When no phone holds the order, the receipt gets an empty id. The timestamp is now, in epoch
    // milliseconds.
    viewModel.navigator.navigate(
        RefillReceiptRoute(phoneId ?: "", request.productReference, System.currentTimeMillis(), status.isFinishedWithSuccess()),
    )
}

/** The customer's catalogs, under the name ProductFinder takes them by. */
object CatalogStore {
    /**
     * Returns the shared Catalogs from ServiceLocator.
     */
    @JvmStatic
    fun get() = ServiceLocator.catalogs()
}

/** Gives the phone (its id or number) a screen is about, as ProductFinder asks for it. */
fun interface PhoneSource {
    fun current(): String?
}

object ProductMapper {
    @JvmStatic
    fun toItem(product: Product) = CatalogProductsViewModel.toProductItem(product)
}

object PriceFormatter {
    /**
     * DecimalFormat is not thread-safe, so each call builds its own. Examples: 99.0 gives "99 kr",
     * 12.5 gives "12.5 kr", 1.239 gives "1.24 kr". The decimal separator follows the default
     * locale.
     */
    private fun format(amount: Number) = DecimalFormat("0.##").format(amount) + " kr"

    @JvmStatic
    fun format(amount: Float): String = format(amount as Number)

    @JvmStatic
    fun format(amount: Double): String = format(amount as Number)
}

/** A catalog group as the group list shows it: its translated title and description. */
object GroupMapper {
    @JvmStatic
    fun toGroupUi(group: Group) = GroupUi(
        group.id, ServiceLocator.translate(group.properties?.titleTextKey) ?: "",
        ServiceLocator.translate(group.properties?.descriptionTextKey), "", "", null, null, false,
    )
}

fun toGroupItem(group: Group): GroupUi = GroupMapper.toGroupUi(group)

/** A text a screen shows: a string resource with its arguments, or nothing. */
interface UiText

class ResourceText(@JvmField val id: Int, @JvmField val args: Array<Any?>) : UiText

object EmptyText : UiText

object UiTexts {
    @JvmStatic
    fun resolve(text: UiText, composer: UiComposer): String =
        if (text is ResourceText) (composer as StubComposer).context.getString(text.id, *text.args) else ""
}

/** The receipt's dismiss (kind 2): home, where the shop starts. */
class NavigatorCallback(private val navigator: Navigator, private val kind: Int) : () -> Any? {
    /**
     * Always navigates home, whatever the kind.
     */
    override fun invoke(): Any {
        navigator.navigate(HomeNavigation)
        return Unit
    }
}

object Navigation {
    @JvmStatic
    fun navigate(host: NavigatorHost, route: Any) = host.navigate(route)
}
