/*
 * Lists bucket kinds, each tied to a fixed integer code from 0 (UNKNOWN) to 6 (MONEY) that
 * getValue returns; getEntries returns all seven constants in declaration order.
 */
package se.obrotra.refillsdk.modules.refill.entity.enum_;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BucketType {
    UNKNOWN(0),
    COMBO(1),
    DATA(2),
    SMS(3),
    VOICE(4),
    MMS(5),
    MONEY(6)
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }

    BucketType(int value) {
        this.value = value;
    }

    private final int value;
}
