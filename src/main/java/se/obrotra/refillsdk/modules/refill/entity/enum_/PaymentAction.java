/*
 * Maps payment actions to the string codes that getValue returns. Every code differs from its
 * constant's name() (ORDER gives "topup", SUBSCRIPTION gives "subscription", CARD_REGISTRATION
 * gives "cardRegistration").
 */
package se.obrotra.refillsdk.modules.refill.entity.enum_;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentAction {
    ORDER("topup"),
    SUBSCRIPTION("subscription"),
    CARD_REGISTRATION("cardRegistration")
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }

    PaymentAction(String value) {
        this.value = value;
    }

    private final String value;
}
