/*
 * Names the identity validation methods a user can pick, each mapped to the lower-case string that
 * the portal URL sends as its method parameter.
 */
package se.obrotra.refillsdk.modules.simregistration.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ValidationMethod {
    BANK_ID_SAME_DEVICE("bankid_samedevice"),
    BANK_ID_OTHER_DEVICE("bankid_otherdevice"),
    PHOTO_ID("photoid");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    ValidationMethod(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }
}
