/*
 * Three order flow kinds; every kind except ESIM reports subscription support. The constants are
 * cached once as a Kotlin EnumEntries list.
 */
package se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderFlow {
    DEFAULT, SUBSCRIPTION, ESIM;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public final boolean supportsSubscription() {
        return this != ESIM;
    }
}
