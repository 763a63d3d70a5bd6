/*
 * Builds the telemetry stack once, at construction: a Retrofit client for the telemetry service, a
 * preference-backed repository, and the user event service that combines them with the company
 * setting. Only the finished UserEventService is kept and exposed.
 */
package se.obrotra.refillsdk.modules.telemetry;

import android.content.Context;
import android.util.Log;

import java.util.Objects;

import se.obrotra.refillsdk.common.preferencemanager.SharedPreferencesManager;
import se.obrotra.refillsdk.config.SDKConfig;
import se.obrotra.refillsdk.http.HttpModule;
import se.obrotra.refillsdk.modules.telemetry.api.UserEventServiceApi;
import se.obrotra.refillsdk.modules.telemetry.repository.TelemetryRepository;
import se.obrotra.refillsdk.modules.telemetry.service.UserEventService;
import se.obrotra.refillsdk.modules.telemetry.service.UserEventServiceImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class TelemetryModule {

    public static final String TAG = "TelemetryModule";
    public static final Companion Companion = new Companion(null);

    private final UserEventService userEventService;

    public TelemetryModule(Context context, SDKConfig config) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(config);

        var companyConfig = config.getCompanyConfig$refillsdk();

        // Retrofit requires a base URL that ends in a slash, and the appended path supplies it.
        var baseUrl = config.getNextGenBaseUrl$refillsdk() + "/telemetry-service/public/api/";
        var retrofit = HttpModule.INSTANCE.buildRetrofitInstance(baseUrl);
        var api = Objects.requireNonNull(retrofit.create(UserEventServiceApi.class));

        // A separate preferences file, opened in private mode, keeps telemetry data in its own
        // store that only this app can read.
        var preferences = context.getSharedPreferences("se.obrotra.refillsdk.telemetry.repository.SAVED_PREFERENCES", Context.MODE_PRIVATE);
        // Second argument is left to its default value (mask 2)
        var manager = new SharedPreferencesManager(preferences, null, (Exception e) -> {
            // Preference errors are logged only when logging is enabled and are dropped otherwise.
            // A null message is logged as an empty string.
            if (config.getEnableLog()) {
                Log.e(TAG, e.getMessage() == null ? "" : e.getMessage(), e);
            }

            // The callback returns Unit to match the Kotlin function type the manager expects.
            return Unit.INSTANCE;
        }, 2, null);
        var repository = new TelemetryRepository(manager);
        userEventService = new UserEventServiceImpl(companyConfig, api, repository);
    }

    public UserEventService getUserEventService() {
        return userEventService;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }

}
