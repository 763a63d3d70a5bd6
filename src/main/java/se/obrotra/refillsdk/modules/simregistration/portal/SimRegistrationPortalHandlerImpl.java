/*
 * Opens the web SIM registration portal for one phone number and reports back through a listener
 * whether the user returned through the app's callback scheme or came back without it.
 * launchSimRegistrationPortal stores the listener, sets expectingNewIntent, builds the portal URL
 * and opens it in a Custom Tab or in an external browser. The host app must forward onNewIntent
 * and onResumedAppLifecycle to this class. An intent with the callback scheme ends the session
 * with onResult; a resume without one ends it with onCancelled after a one-second grace period. A
 * null listener field means no session is active.
 */
package se.obrotra.refillsdk.modules.simregistration.portal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Objects;

import se.obrotra.refillsdk.common.Util;
import se.obrotra.refillsdk.config.CompanyConfig;
import se.obrotra.refillsdk.config.EnvironmentConfig;
import se.obrotra.refillsdk.config.LanguageConfig;
import se.obrotra.refillsdk.config.UrlCallbackConfig;
import se.obrotra.refillsdk.modules.simregistration.entity.ValidationMethod;

import androidx.browser.customtabs.CustomTabsIntent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import se.obrotra.refillsdk.common.Logger;

public final class SimRegistrationPortalHandlerImpl implements SimRegistrationPortalHandler {

    private static final String TAG = "SimRegPortalHandler";
    public static final Companion Companion = new Companion(null);

    private final UrlCallbackConfig urlCallbackConfig;
    private final EnvironmentConfig environment;
    private final CompanyConfig company;
    private final LanguageConfig language;
    private final boolean enableLog;

    public SimRegistrationPortalHandlerImpl(UrlCallbackConfig urlCallbackConfig, EnvironmentConfig environment, CompanyConfig company, LanguageConfig language, boolean enableLog) {
        this.urlCallbackConfig = Objects.requireNonNull(urlCallbackConfig);
        this.environment = Objects.requireNonNull(environment);
        this.company = Objects.requireNonNull(company);
        this.language = Objects.requireNonNull(language);
        this.enableLog = enableLog;

        // Runs the scheme check once, at construction, before any launch uses that scheme as the
        // portal callback.
        Util.INSTANCE.verifyIntentFilterScheme$refillsdk(TAG, urlCallbackConfig.getSimRegistrationPortalIntentFilterScheme());
    }

    /**
     * Listener for the session in progress, or null when none is pending. Only one session is
     * tracked, so a second launch replaces the first listener without notifying it.
     */
    private SimRegistrationPortalResultListener activeResultListenerSim;
    /**
     * Set on launch and cleared on the first resume, which lets that resume wait one second for a
     * late onNewIntent before the session is reported as cancelled.
     */
    private boolean expectingNewIntent;

    @Override
    public void launchSimRegistrationPortal(Context context, String phoneNumber, ValidationMethod method, SimRegistrationPortalResultListener activeResultListenerSim) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(phoneNumber);
        Objects.requireNonNull(activeResultListenerSim);

        // State is set before the browser opens, so a callback intent that arrives right after
        // startActivity still finds the listener.
        this.activeResultListenerSim = activeResultListenerSim;
        this.expectingNewIntent = true;

        var uri = createSimRegistrationUrl(phoneNumber, method);
        if(enableLog)
            Log.d(TAG, "Start Sim Registration Portal with url: " + uri);

        try {
            switch (urlCallbackConfig.getUrlLaunchMethod()) {
                case EMBEDDED -> {
                    CustomTabsIntent tabIntent = new CustomTabsIntent.Builder().build();

                    var intent = tabIntent.intent;
                    intent.setData(uri);
                    context.startActivity(intent, tabIntent.startAnimationBundle);
                }
                case EXTERNAL -> context.startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
            }
        } catch (Exception e) {
            // If no activity can be started, the session ends at once as cancelled and both fields
            // are reset, so later resumes and intents are ignored.
            if (enableLog)
                Logger.log("Could not open Sim Registration Portal: ", e.getMessage(), TAG);

            if (this.activeResultListenerSim != null)
                this.activeResultListenerSim.onCancelled();

            this.activeResultListenerSim = null;
            this.expectingNewIntent = false;
        }
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        Objects.requireNonNull(intent);

        if (activeResultListenerSim == null)
            return false;

        if (enableLog)
            Log.d(TAG, "Handling intent: " + intent);

        String scheme = intent.getScheme();
        // A schemeless intent or an intent with any other scheme is left to the host app, and the
        // session stays open.
        if (scheme == null || !scheme.equals(urlCallbackConfig.getSimRegistrationPortalIntentFilterScheme())) {
            if (enableLog)
                Log.d(TAG, "Intent not ours to handle");
            return false;
        }

        // Any intent with the callback scheme counts as a result, and its path and query are not
        // read. Clearing the fields afterwards makes a repeated intent return false.
        if (this.activeResultListenerSim != null)
            this.activeResultListenerSim.onResult();

        this.activeResultListenerSim = null;
        this.expectingNewIntent = false;
        return true;
    }

    @Override
    public void onResumedAppLifecycle() {
        if (activeResultListenerSim == null) {
            return;
        }

        if (expectingNewIntent) {
            if (enableLog)
                Log.d(TAG, "Expecting onNewIntent() but got onResumedAppLifecycle(). Delaying the action for 1 second in case onNewIntent() gets called.");

            // Cleared before scheduling so the delayed re-entry skips this branch. If onNewIntent
            // ran in the meantime, the listener is null and the re-entry returns at once;
            // otherwise it reaches onCancelled.
            expectingNewIntent = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onResumedAppLifecycle();
                }
            }, 1000);
            return;
        }

        // Reached on a later resume, or on the delayed re-run when no callback intent arrived, and
        // reported as a cancel.
        activeResultListenerSim.onCancelled();
        activeResultListenerSim = null;
    }

    private Uri createSimRegistrationUrl(String phoneNumber, ValidationMethod method) {
        var builder = new StringBuilder(Util.withHostSetting(getSimRegistrationPortalBaseUrl()));
        builder.append("?company=" + getValueForSimRegistrationPortal(company));
        builder.append("&phoneNumber=" + Uri.encode(phoneNumber));

        // A null method leaves the parameter out entirely.
        if (method != null)
            builder.append("&method=" + method.getValue());

        builder.append("&language=" + language.getValue());
        builder.append("&inflow=android");
        // The debug flag follows enableLog, so builds with logging enabled also append debug=true.
        if (enableLog)
            builder.append("&debug=true");
        builder.append("&callback=" + urlCallbackConfig.getSimRegistrationPortalIntentFilterScheme() + "://");
        return Uri.parse(builder.toString());
    }

    /**
     * Chooses the portal host by environment. The switch expression has no default, so every
     * constant must be listed or the code won't compile.
     */
    private String getSimRegistrationPortalBaseUrl() {
        return switch (environment) {
            case TEST -> "https://id.test.portal.example";
            case STAGING -> "https://id.staging.portal.example";
            case PRODUCTION -> "https://id.portal.example";
        };
    }

    /**
     * Maps each company constant to the identifier that goes into the portal's company parameter.
     */
    private String getValueForSimRegistrationPortal(CompanyConfig config) {
        return switch(config) {
            case TELIA_SWEDEN -> "telia";
            case TELIA_NORWAY -> "netcom";
            case HALEBOP -> "halebop";
            case TELENOR -> "telenor";
        };
    }

    /**
     * Has no members. The public constructor takes a marker argument and only forwards to the
     * private constructor.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
