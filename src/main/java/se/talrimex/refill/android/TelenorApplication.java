/*
 * Application entry point. In onCreate it starts the Koin dependency container, picks the SDK
 * language from the device locales and then initialises RefillSDK with a fixed production
 * configuration. The container is started before configureSdk runs, so the modules declared by
 * StartupModulesLambda are loaded by the time the SDK is set up. Any failure during startup
 * propagates unchanged and ends app creation.
 */
package se.talrimex.refill.android;

import android.app.Application;

import java.util.Locale;

import se.obrotra.refillsdk.RefillSDK;
import se.obrotra.refillsdk.config.EnvironmentConfig;
import se.obrotra.refillsdk.config.LanguageConfig;
import se.obrotra.refillsdk.config.SDKConfig;
import se.obrotra.refillsdk.config.UrlCallbackConfig;
import se.obrotra.refillsdk.config.UrlLaunchModeMethod;
import se.obrotra.refillsdk.modules.content.config.ContentCachingMethod;

import unnamed.AppLocales;
import unnamed.GlobalDiContext;
import unnamed.StartupModulesLambda;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.KoinApplication;
import org.koin.core.error.KoinApplicationAlreadyStartedException;

public final class TelenorApplication extends Application {

    public static final int $stable = 0;

    /**
     * Builds the configuration from fixed values: the app id, version name and version code,
     * production environment, no content caching, and embedded URL launch with three callback
     * schemes read from string resources. It then initialises RefillSDK with the application
     * context.
     */
    public final void configureSdk(LanguageConfig languageConfig) {
        EnvironmentConfig environmentConfig = EnvironmentConfig.PRODUCTION;
        ContentCachingMethod contentCachingMethod = ContentCachingMethod.NONE;
        UrlCallbackConfig urlCallbackConfig = new UrlCallbackConfig(UrlLaunchModeMethod.EMBEDDED, getString(R.string.payment_portal_scheme), getString(R.string.sim_registration_portal_scheme), getString(R.string.auth_otp_scheme));
        SDKConfig config = new SDKConfig("SDK_KEY_PLACEHOLDER", "se.talrimex.refill.android", "5.4.0", 50400000, "telenor", environmentConfig, languageConfig, "SE", urlCallbackConfig, contentCachingMethod, false);
        RefillSDK.Companion.init(getApplicationContext(), config);
    }

    @Override
    public final void onCreate() {
        try {
            LanguageConfig languageConfig;
            super.onCreate();
            StartupModulesLambda appDeclaration = new StartupModulesLambda(29, this);
            // The check and the set of the global container run under one lock, so two concurrent
            // starts cannot both succeed; a second start throws instead of replacing the
            // container.
            synchronized (GlobalDiContext.LOCK) {
                KoinApplication diApplication = KoinApplication.Companion.init();
                if (GlobalDiContext.current != null) {
                    throw new KoinApplicationAlreadyStartedException("A Koin Application has already been started");
                }
                // The container is published before modules are loaded and eager instances are
                // created.
                GlobalDiContext.current = diApplication.getKoin();
                appDeclaration.invoke(diApplication);
                diApplication.getKoin().createEagerInstances();
            }
            try {
                // The first device locale that matches the supported set decides the language: a
                // match with language "sv" gives SWEDISH. Any other match, no match, or an
                // exception while reading the locales gives ENGLISH.
                Locale firstMatch = getApplicationContext().getResources().getConfiguration().getLocales().getFirstMatch(AppLocales.SUPPORTED);
                if (firstMatch == null) {
                    languageConfig = LanguageConfig.ENGLISH;
                } else {
                    languageConfig = Intrinsics.areEqual(firstMatch.getLanguage(), "sv") ? LanguageConfig.SWEDISH : LanguageConfig.ENGLISH;
                }
            } catch (Exception e) {
                languageConfig = LanguageConfig.ENGLISH;
            }
            configureSdk(languageConfig);
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave onCreate as they are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable itself is thrown.
        // The RuntimeException return type only exists so callers can write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
