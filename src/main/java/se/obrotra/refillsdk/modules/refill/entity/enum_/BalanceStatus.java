/*
 * Lists balance states, each tied to a fixed integer code from 0 (UNKNOWN) to 3 (UNAVAILABLE) that
 * getValue returns; getEntries returns the constants in declaration order.
 */
package se.obrotra.refillsdk.modules.refill.entity.enum_;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BalanceStatus {
    UNKNOWN(0),
    ALLOWED(1),
    NOT_ALLOWED(2),
    UNAVAILABLE(3)
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }

    BalanceStatus(int value) {
        this.value = value;
    }

    private final int value;
}
