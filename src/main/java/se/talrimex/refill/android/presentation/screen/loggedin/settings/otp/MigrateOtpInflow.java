/*
 * Defines three constants and exposes them as a Kotlin EnumEntries list built once.
 */
package se.talrimex.refill.android.presentation.screen.loggedin.settings.otp;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MigrateOtpInflow {
    DASHBOARD,
    SETTINGS,
    PROFILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same shared list on every call, in declaration order.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
