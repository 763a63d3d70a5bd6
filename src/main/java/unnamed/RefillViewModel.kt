/*
 * Holds the state of a refill screen for one phone and one product. That state is the route
 * arguments from saved state, the phone found on the cached customer, the product found in the
 * catalogs and a loading flag. The companion helpers take the view model and a continuation
 * explicitly. This lets coroutine code suspend in them on a customer fetch or an error message.
 */
package unnamed

import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.modules.product.entity.Product
import se.obrotra.refillsdk.modules.product.entity.extension.getProductByReference
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.service.CustomerService
import androidx.lifecycle.ViewModel
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.MutableStateFlow

class RefillViewModel(
    val navigator: Navigator,
    val messenger: ErrorNotifier,
    val callbacks: Source,
    arguments: SavedStateStore,
) : ViewModel() {
    /**
     * The cast throws ClassCastException if toRoute returns anything other than a
     * PhoneProductRoute.
     */
    val arguments: PhoneProductRoute = SavedStateRoutes.toRoute(arguments, PhoneProductRoute::class) as PhoneProductRoute
    /**
     * arguments, phone and product are computed once at construction.
     */
    val phone: Phone? =
        ServiceLocator.customerRepository().getCustomer()?.getPhoneById(this.arguments.phoneId ?: "")
    val product: Product? =
        ServiceLocator.productService().getAllCatalogs().getProductByReference(this.arguments.productReference)
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    companion object {
        public final fun refreshCustomerIfNeeded(
            viewModel: RefillViewModel,
            continuation: ContinuationImpl,
        ): Any? {
            var frame: CompletionContinuation
            var flags: Int
            // A CompletionContinuation whose label has the sign bit set is this call's own frame
            // being resumed, so the bit is cleared and the frame reused; any other continuation is
            // wrapped in a new frame starting at label 0.
            if (continuation is CompletionContinuation) {
                frame = continuation
                flags = frame.label
                if ((flags and Int.MIN_VALUE) != 0) {
                    frame.label = flags - Int.MIN_VALUE
                } else {
                    frame = CompletionContinuation(viewModel, continuation)
                }
            } else {
                frame = CompletionContinuation(viewModel, continuation)
            }
            val outcome = frame.result
            flags = frame.label
            if (flags != 0) {
                if (flags != 1) {
                    error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultKt.throwOnFailure(outcome)
            } else {
                ResultKt.throwOnFailure(outcome)
                val customer: Customer? = ServiceLocator.customerRepository().getCustomer()
                // Returns false without any request when no customer is cached or the customer
                // already has a card.
                if (customer == null || customer.hasCard) {
                    return false
                }
                val customerService: CustomerService = RefillSDK.Companion.getInstance().refillModule.getCustomerService()
                val id = customer.id
                // With label 1, a resumed call skips the lookup and returns true.
                frame.label = 1
                val fetched = SuspendCalls.getCustomer(customerService, id, frame)
                if (fetched == COROUTINE_SUSPENDED) {
                    return fetched
                }
            }
            // true only says that the fetch returned without throwing; the fetched value is not
            // read here.
            return true
        }

        public final fun reportError(
            viewModel: RefillViewModel,
            message: String?,
            continuation: SuspendLambda,
        ): Any? {
            // Loading is cleared before the message, so the flag drops even while showing the
            // message suspends.
            viewModel.setLoading(false)
            val messenger = viewModel.messenger
            val suspended = COROUTINE_SUSPENDED
            // A null message falls back to the default error text.
            if (message != null) {
                val outcome = ErrorNotifier.showError(messenger, message, continuation)
                if (outcome == suspended) return outcome
            } else {
                val outcome = ErrorNotifier.showDefaultError(messenger, continuation)
                if (outcome == suspended) return outcome
            }
            return Unit
        }
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }
}
