/*
 * Backs a checkout screen. At construction it decodes the route arguments from saved state, looks
 * up the session customer's phone and the referenced catalog product, and seeds a state flow with
 * the phone label, product and order flow. onAction turns UI actions into state updates, coroutine
 * launches, or navigation chosen by the order flow. Every state change uses a compare-and-set
 * retry loop, so an update racing with another is reapplied to the newer value instead of being
 * lost.
 */
package unnamed;

import android.content.Context;

import java.util.Date;

import se.obrotra.refillsdk.modules.product.entity.Product;
import se.obrotra.refillsdk.modules.product.entity.extension.CatalogListKt;
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone;
import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow;
import kotlin.Unit;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CheckoutViewModel extends ViewModel {
    public final Navigator navigator;
    public final ErrorReporter errors;
    public final AnalyticsTracker analytics;
    public final CheckoutArgs args;
    public final PhoneInfo phone;
    public final ProductInfo product;
    public final MutableStateFlow stateFlow;
    public final StateFlowView state;

    public CheckoutViewModel(Navigator navigator, ErrorReporter errors, AnalyticsTracker analytics,
            SavedStateStore savedStateHandle) {
        this.navigator = navigator;
        this.errors = errors;
        this.analytics = analytics;
        // Decodes the navigation route arguments, typed as CheckoutArgs, from the saved-state
        // handle.
        args = (CheckoutArgs) SavedStateRoutes.toRoute(savedStateHandle, Reflection.getOrCreateKotlinClass(CheckoutArgs.class));
        Customer customer = ServiceLocator.session().getCustomer();
        PhoneInfo phoneInfo;
        if (customer != null) {
            String phoneId = args.phoneId;
            // A null phone id is looked up as an empty string; phone stays null when there is no
            // customer or no matching phone.
            Phone phoneById = customer.getPhoneById(phoneId == null ? "" : phoneId);
            if (phoneById != null) {
                phoneInfo = PhoneMapper.toPhoneInfo(phoneById);
            } else {
                phoneInfo = null;
            }
        } else {
            phoneInfo = null;
        }
        phone = phoneInfo;
        // Product is null when no catalog holds the reference; actions that need a product then
        // return early.
        Product productByReference = CatalogListKt.getProductByReference(ServiceLocator.products().getAllCatalogs(),
                args.productReference);
        product = productByReference != null ? TimeUtils.mapProduct(productByReference) : null;
        String label;
        // The initial label falls back to empty when either the phone or its label is missing.
        if (phone == null || (label = phone.label) == null) {
            label = "";
        }
        OrderFlow orderFlow = args.orderFlow;
        stateFlow = StateFlowKt.MutableStateFlow(new CheckoutState(label, product, false, orderFlow, null, false));
        this.state = new StateFlowView(stateFlow);
    }

    /**
     * Refreshes one phone when a number is given and everything otherwise; if the refresh
     * suspends, the COROUTINE_SUSPENDED marker is returned so the coroutine resumes later,
     * otherwise Unit is returned.
     */
    public static final Object fetchOrder(CheckoutViewModel viewModel, String phoneNumber, Continuation continuation) {
        ErrorReporter errors = viewModel.errors;
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (phoneNumber != null) {
            Object result = ErrorReporter.refreshPhone(errors, phoneNumber, continuation);
            if (result == suspended) {
                return result;
            }
        } else {
            Object result = ErrorReporter.refreshAll(errors, continuation);
            if (result == suspended) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Only the boolean passed in varies here; copy builds the new state from whatever value is
     * current when the loop reads it.
     */
    public static final void setSubscriptionEnabled(CheckoutViewModel viewModel, boolean enabled) {
        MutableStateFlow stateFlow = viewModel.stateFlow;
        Object value;
        // retry until the update is applied atomically
        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                CheckoutState.copy((CheckoutState) value, enabled, null, false, 59))) {}
    }

    public final void onAction(CheckoutAction action) {
        boolean isContextAction = action instanceof ContextAction;
        CheckoutArgs args = this.args;
        ProductInfo product = this.product;
        // A ContextAction launches a coroutine in the view model scope: an eSIM install task for
        // the ESIM flow and a web form task for all other flows, both skipped when no product was
        // found.
        if (isContextAction) {
            if (args.orderFlow == OrderFlow.ESIM) {
                Context context = ((ContextAction) action).context;
                if (product == null) {
                    return;
                }
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new EsimInstallTask(this, context, null), 3);
                return;
            }
            Context context = ((ContextAction) action).context;
            if (product == null) {
                return;
            }
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new WebFormTask(this, context, null), 3);
            return;
        }
        // ContinueAction picks its route by the order flow's ordinal, so reordering the OrderFlow
        // constants would change which route each flow takes.
        if (action.equals(ContinueAction.INSTANCE)) {
            if (product == null) {
                return;
            }
            String reference = product.reference;
            OrderFlow orderFlow = args.orderFlow;
            int ordinal = orderFlow.ordinal();
            PhoneInfo phone = this.phone;
            Navigator navigator = this.navigator;
            switch (ordinal) {
                case 0:
                    {
                        // The subscription screen opens only when the flow supports subscriptions,
                        // the product is subscribable and the phone, if there is one, allows
                        // subscriptions; otherwise the order route opens directly in DEFAULT mode.
                        if (!args.orderFlow.supportsSubscription() || !product.subscribable
                                || phone != null && !phone.subscriptionAllowed) {
                            navigator.navigate(new OrderRoute(phone != null ? phone.number : null, reference, null,
                                    OrderFlow.DEFAULT));
                            return;
                        }
                        String number;
                        // The subscription route takes a non-null number, so a missing phone or
                        // number becomes an empty string.
                        if (phone == null || (number = phone.number) == null) {
                            number = "";
                        }
                        navigator.navigate(new SubscriptionRoute(number, reference));
                        return;
                    }
                case 1:
                    {
                        Date date;
                        // The subscription order carries the state's date as epoch milliseconds,
                        // or null when no date is set.
                        navigator.navigate(new OrderRoute(phone != null ? phone.number : null, reference,
                                (date = ((CheckoutState) state.source.getValue()).date) != null
                                        ? Long.valueOf(date.getTime()) : null,
                                OrderFlow.SUBSCRIPTION));
                        return;
                    }
                case 2:
                    // The ESIM order route never carries a phone number.
                    navigator.navigate(new OrderRoute(null, reference, null, OrderFlow.ESIM));
                    return;
                default:
                    Errors.noBranch();
                    return;
            }
        }
        boolean isTransitionStart = action.equals(TransitionStartAction.INSTANCE);
        MutableStateFlow stateFlow = this.stateFlow;
        // Transition start and end differ only in the third copy argument, true or false, and
        // retry the same way as setSubscriptionEnabled.
        if (isTransitionStart) {
            Object value;
            while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                    CheckoutState.copy((CheckoutState) value, false, null, true, 31))) {}
        } else if (action.equals(TransitionEndAction.INSTANCE)) {
            Object value;
            while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                    CheckoutState.copy((CheckoutState) value, false, null, false, 31))) {}
        } else {
            // Any remaining action must be a ValueChangedAction, whose value is written into the
            // state.
            if (!(action instanceof ValueChangedAction)) {
                Errors.noBranch();
                return;
            }
            Object value;
            while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                    CheckoutState.copy((CheckoutState) value, false, ((ValueChangedAction) action).value, false, 15))) {}
        }
    }
}
