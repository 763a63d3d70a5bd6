package se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model;

import unnamed.EnumEntriesSupport;
import unnamed.EnumEntryList;

public enum OrderFlow {
    DEFAULT, SUBSCRIPTION, ESIM;

    private static final EnumEntryList entries = EnumEntriesSupport.entriesOf(values());

    public static EnumEntryList getEntries() {
        return entries;
    }

    public final boolean supportsSubscription() {
        // Every flow except ESIM supports subscriptions.
        return this != ESIM;
    }
}
