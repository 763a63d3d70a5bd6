/*
 * Maps payment methods to the string codes that getValue returns: SWISH and VIPPS use their own
 * names, while PAYMENT_CARD gives "CARD". getEntries lists them in declaration order.
 */
package se.obrotra.refillsdk.modules.refill.entity.enum_;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentMethod {
    PAYMENT_CARD("CARD"),
    SWISH("SWISH"),
    VIPPS("VIPPS"),
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }

    PaymentMethod(String value) {
        this.value = value;
    }

    private final String value;
}
