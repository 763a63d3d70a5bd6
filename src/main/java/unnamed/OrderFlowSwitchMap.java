/*
 * Maps each OrderFlow constant's ordinal to a case number from 1 to 3 for switch statements, and
 * any ordinal not listed stays 0. Each assignment is guarded, so a constant missing at run time
 * raises NoSuchFieldError, which is caught and leaves its slot 0 instead of failing class loading.
 */
package unnamed;

import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow;

public abstract class OrderFlowSwitchMap {
    public static final int[] $SwitchMap$se$telenor$refill$android$presentation$screen$loggedin$order_flow$model$OrderFlow;

    static {
        // The array is sized from values(), so every ordinal is a valid index.
        int[] ordinals = new int[OrderFlow.values().length];
        try {
            ordinals[OrderFlow.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[OrderFlow.SUBSCRIPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[OrderFlow.ESIM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$se$telenor$refill$android$presentation$screen$loggedin$order_flow$model$OrderFlow = ordinals;
    }
}
