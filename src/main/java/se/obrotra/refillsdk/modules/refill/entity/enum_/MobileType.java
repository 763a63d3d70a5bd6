/*
 * Lists mobile types, each tied to a fixed integer code from 0 (UNKNOWN) to 3 (OTHER) that
 * getValue returns; getEntries returns the constants in declaration order.
 */
package se.obrotra.refillsdk.modules.refill.entity.enum_;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobileType {
    UNKNOWN(0),
    PHONE(1),
    BROADBAND(2),
    OTHER(3)
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }

    MobileType(int value) {
        this.value = value;
    }

    private final int value;
}
