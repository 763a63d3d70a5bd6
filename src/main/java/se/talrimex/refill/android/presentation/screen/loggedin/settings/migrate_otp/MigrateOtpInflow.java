/*
 * Three constants, DASHBOARD, SETTINGS and PROFILE, with their values cached once as a Kotlin
 * EnumEntries list.
 */
package se.talrimex.refill.android.presentation.screen.loggedin.settings.migrate_otp;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MigrateOtpInflow {
    DASHBOARD, SETTINGS, PROFILE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
