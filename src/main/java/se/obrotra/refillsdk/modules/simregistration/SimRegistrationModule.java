/*
 * Assembles the SIM registration parts from an SDKConfig: a Retrofit status API, a portal handler,
 * a repository, and a service built on the other three. The public five-argument constructor takes
 * every part ready-made and keeps the handler, repository and service. The mask constructor first
 * replaces each part whose bit is set with a default, in the order API, handler, repository,
 * service. Intent and lifecycle calls go straight to the portal handler, and the Companion picks
 * the status-service base URL for each environment.
 */
package se.obrotra.refillsdk.modules.simregistration;

import android.content.Intent;

import se.obrotra.refillsdk.config.EnvironmentConfig;
import se.obrotra.refillsdk.config.SDKConfig;
import se.obrotra.refillsdk.config.UrlCallbackConfig;
import se.obrotra.refillsdk.http.HttpModule;
import se.obrotra.refillsdk.modules.simregistration.api.SimStatusApi;
import se.obrotra.refillsdk.modules.simregistration.portal.SimRegistrationPortalHandler;
import se.obrotra.refillsdk.modules.simregistration.portal.SimRegistrationPortalHandlerImpl;
import se.obrotra.refillsdk.modules.simregistration.repository.SimRegistrationRepository;
import se.obrotra.refillsdk.modules.simregistration.service.SimRegistrationService;
import se.obrotra.refillsdk.modules.simregistration.service.SimRegistrationServiceImpl;

import unnamed.ErrorUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Errors;

public final class SimRegistrationModule {

    /**
     * Target of onNewIntent and onResumedAppLifecycle; unlike the repository and the service, it
     * has no getter.
     */
    private final SimRegistrationPortalHandler portalHandler;

    private final SimRegistrationRepository repository;
    private final SimRegistrationService service;

    public final SimRegistrationRepository getRepository() {
        return this.repository;
    }

    public final SimRegistrationService getService() {
        return this.service;
    }

    public final boolean onNewIntent(Intent intent) {
        intent.getClass();
        return this.portalHandler.onNewIntent(intent);
    }

    public final void onResumedAppLifecycle() {
        this.portalHandler.onResumedAppLifecycle();
    }

    // Builds api, portal handler, repository and service from the config (bits 2, 4, 8 and 16).
    public SimRegistrationModule(SDKConfig sdkConfig) {
        this(sdkConfig, null, null, null, null, 30, null);
    }

    // Bits in mask select which arguments are replaced by their defaults
    public SimRegistrationModule(SDKConfig sdkConfig, SimStatusApi simStatusApi, SimRegistrationPortalHandler simRegistrationPortalHandler, SimRegistrationRepository simRegistrationRepository, SimRegistrationService simRegistrationService, int mask, DefaultConstructorMarker marker) {
        // Java evaluates these arguments left to right, so the API, portal handler and repository
        // are resolved before the private constructor may build a service from them. For example,
        // mask 16 keeps the three given parts and only builds the service, and mask 0 keeps every
        // argument as passed.
        this(sdkConfig, mask, simRegistrationService,
                resolveApi(sdkConfig, simStatusApi, mask),
                resolvePortalHandler(sdkConfig, simRegistrationPortalHandler, mask),
                resolveRepository(simRegistrationRepository, mask));
    }

    private SimRegistrationModule(SDKConfig sdkConfig, int mask, SimRegistrationService simRegistrationService, SimStatusApi simStatusApi, SimRegistrationPortalHandler simRegistrationPortalHandler, SimRegistrationRepository simRegistrationRepository) {
        // The default service (bit 0x10) is created here, last, because SimRegistrationServiceImpl
        // needs the already resolved handler, API and repository.
        this(sdkConfig, simStatusApi, simRegistrationPortalHandler, simRegistrationRepository,
                (mask & 0x10) != 0
                        ? new SimRegistrationServiceImpl(simRegistrationPortalHandler, simStatusApi, simRegistrationRepository, sdkConfig.getEnableLog())
                        : simRegistrationService);
    }

    /**
     * With bit 2 set, builds a Retrofit client on the Companion's base URL for the config's
     * environment and creates the SimStatusApi from it; otherwise returns the API that was passed
     * in, which the public constructor then null-checks.
     */
    private static SimStatusApi resolveApi(SDKConfig sdkConfig, SimStatusApi simStatusApi, int mask) {
        if ((mask & 2) != 0) {
            SimStatusApi api = HttpModule.INSTANCE.buildRetrofitInstance(Companion.getBaseUrl(sdkConfig.getEnvironment()))
                    .create(SimStatusApi.class);
            api.getClass();
            return api;
        }
        return simStatusApi;
    }

    private static SimRegistrationPortalHandler resolvePortalHandler(SDKConfig sdkConfig, SimRegistrationPortalHandler simRegistrationPortalHandler, int mask) {
        if ((mask & 4) != 0) {
            UrlCallbackConfig urlCallbackConfig = sdkConfig.getUrlCallbackConfig();
            // The callback config is needed only when the default handler is built; a caller that
            // passes its own handler with bit 4 clear never reaches this check.
            if (urlCallbackConfig == null) {
                ErrorUtils.fail("Missing UrlCallbackConfig in SDK configuration");
                // Runs only if fail returns; throw null then raises a NullPointerException, so
                // construction stops without a callback config either way.
                throw null;
            }
            return new SimRegistrationPortalHandlerImpl(urlCallbackConfig, sdkConfig.getEnvironment(), sdkConfig.getCompanyConfig$refillsdk(), sdkConfig.getLanguage(), sdkConfig.getEnableLog());
        }
        return simRegistrationPortalHandler;
    }

    private static SimRegistrationRepository resolveRepository(SimRegistrationRepository simRegistrationRepository, int mask) {
        if ((mask & 8) != 0) {
            return new SimRegistrationRepository();
        }
        return simRegistrationRepository;
    }

    public SimRegistrationModule(SDKConfig sdkConfig, SimStatusApi simStatusApi, SimRegistrationPortalHandler simRegistrationPortalHandler, SimRegistrationRepository simRegistrationRepository, SimRegistrationService simRegistrationService) {
        // Every argument is null-checked before any field is set; the API is checked but not
        // stored, and reaches the module only through the service.
        sdkConfig.getClass();
        simStatusApi.getClass();
        simRegistrationPortalHandler.getClass();
        simRegistrationRepository.getClass();
        simRegistrationService.getClass();
        this.portalHandler = simRegistrationPortalHandler;
        this.repository = simRegistrationRepository;
        this.service = simRegistrationService;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
        public final String getBaseUrl(EnvironmentConfig environmentConfig) {
            environmentConfig.getClass();
            String baseUrl;
            // TEST, STAGING and PRODUCTION each have their own host, and all share the
            // statusservice path with a trailing slash, which Retrofit requires of a base URL.
            switch (environmentConfig) {
                case TEST:
                    baseUrl = "https://tstsimreg.topup.example/statusservice/";
                    break;
                case STAGING:
                    baseUrl = "https://stgsimreg.topup.example/statusservice/";
                    break;
                case PRODUCTION:
                    baseUrl = "https://simreg.topup.example/statusservice/";
                    break;
                default:
                    // Any other constant lands here; Errors.noBranch is called and, if it returns,
                    // the result is null.
                    Errors.noBranch();
                    baseUrl = null;
            }

            return baseUrl;
        }
    }

    public static final int $stable;
    public static final SimRegistrationModule.Companion Companion;
    static {
        Companion = new SimRegistrationModule.Companion(null);
        $stable = 8;
    }

}
