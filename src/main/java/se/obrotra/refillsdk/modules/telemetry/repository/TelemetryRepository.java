/*
 * Keeps one client trace id per preferences store. The constructor reads the id from the given
 * preferences. If none is stored, it generates a random UUID and saves it, so later instances over
 * the same preferences return the same id through getClientTrace. The id is fixed for the life of
 * each instance.
 */
package se.obrotra.refillsdk.modules.telemetry.repository;

import java.util.UUID;

import se.obrotra.refillsdk.common.preferencemanager.SharedPreferencesManager;

public final class TelemetryRepository {

    public static final String FILE_KEY = "se.obrotra.refillsdk.telemetry.repository.SAVED_PREFERENCES";
    /**
     * This key holds the trace id inside the preferences, so changing it would make every install
     * generate a new id.
     */
    private static final String PREF_KEY_CLIENT_TRACE = "PREF_KEY_CLIENT_TRACE";

    public static final Companion Companion = new Companion();
    public static final int $stable = 8;

    private final SharedPreferencesManager preferenceManager;

    private final String clientTrace;

    public final String getClientTrace() {
        return this.clientTrace;
    }

    public TelemetryRepository(SharedPreferencesManager preferenceManager) {
        this.preferenceManager = preferenceManager;

        // A trace id is generated once and then reused from the preferences.
        String existingTrace = preferenceManager.getString(PREF_KEY_CLIENT_TRACE, null);
        // Null means no id has been stored yet. Any stored string, once present, is reused as is.
        if (existingTrace == null) {
            existingTrace = UUID.randomUUID().toString();
            preferenceManager.setString(PREF_KEY_CLIENT_TRACE, existingTrace);
        }
        this.clientTrace = existingTrace;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
