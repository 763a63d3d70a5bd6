/*
 * Lists the possible SIM registration outcomes, each carrying a string equal to its constant name,
 * and groups the two identification-required outcomes as unregistered.
 */
package se.obrotra.refillsdk.modules.simregistration.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SimStatus {
    ALREADY_REGISTERED("ALREADY_REGISTERED"),
    IMMEDIATE_IDENTIFICATION_REQUIRED("IMMEDIATE_IDENTIFICATION_REQUIRED"),
    FUTURE_IDENTIFICATION_REQUIRED("FUTURE_IDENTIFICATION_REQUIRED"),
    INVALID_PHONE_NUMBER("INVALID_PHONE_NUMBER"),
    TECHNICAL_ERROR("TECHNICAL_ERROR");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    SimStatus(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }

    /**
     * True only for the two identification-required states. Registered, invalid-number and
     * technical-error results all return false, so they are never treated as needing registration.
     */
    public final boolean isUnregistered() {
        return this == IMMEDIATE_IDENTIFICATION_REQUIRED || this == FUTURE_IDENTIFICATION_REQUIRED;
    }
}
