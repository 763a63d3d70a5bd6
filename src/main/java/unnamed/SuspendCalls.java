package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable;
import se.obrotra.refillsdk.modules.refill.service.CustomerService;
import se.obrotra.refillsdk.modules.refill.service.PhoneService;

/**
 * Calls of suspend functions with an explicit continuation, as a compiled state machine makes them
 * (it passes itself); Kotlin allows that call only from Java. Each
 * returns the result, or the suspend marker when the call suspended.
 */
public final class SuspendCalls {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private SuspendCalls() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getCustomer(CustomerService service, String customerId, Continuation<?> continuation) {
        // The raw cast lets a Continuation<?> reach a parameter typed to the call's own result.
        // The unchecked warning this causes is suppressed above.
        return service.getCustomer(customerId, (Continuation) continuation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object updateCustomer(CustomerService service, CustomerMutable customerMutable, Continuation<?> continuation) {
        return service.updateCustomer(customerMutable, (Continuation) continuation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getPhoneEsimInfo(PhoneService service, String phoneId, Continuation<?> continuation) {
        return service.getPhoneEsimInfo(phoneId, (Continuation) continuation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object emit(FlowCollector collector, Object value, Continuation<?> continuation) {
        // A raw collector takes any value. The caller must pass one of the flow's element type,
        // because nothing here checks it.
        return collector.emit(value, (Continuation) continuation);
    }
}
