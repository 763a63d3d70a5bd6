package se.talrimex.refill.android.presentation.screen.loggedin.settings.migrate_otp;

import unnamed.EnumEntriesSupport;
import unnamed.EnumEntryList;

/**
 * Names the screen from which the OTP migration flow was opened.
 */
public enum MigrateOtpInflow {
    DASHBOARD, SETTINGS, PROFILE;

    private static final EnumEntryList entries = EnumEntriesSupport.entriesOf(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
