/*
 * Lists the content caching choices none, daily and weekly, each paired with a lowercase string
 * read through getValue; entries exposes the constants in declaration order.
 */
package se.obrotra.refillsdk.modules.content.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentCachingMethod {
    NONE("none"),
    DAILY("daily"),
    WEEKLY("weekly");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    ContentCachingMethod(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return this.value;
    }
}
