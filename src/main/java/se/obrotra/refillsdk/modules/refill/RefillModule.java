/*
 * Builds the refill SDK's HTTP services from an Android Context and an SDKConfig, then hands them
 * out through getters. The constructor runs in a fixed order: it resolves the callback config and
 * payment portal handler, then the base URL, then a repository backed by a private preferences
 * file. Each API interface then gets its own Retrofit instance for that base URL and is wrapped in
 * a service. Most services share the one repository and log flag. Some services take others
 * already built, so construction order matters. Incoming intents and app-resume events are
 * forwarded to the portal handler and, for intents, to authentication.
 */
package se.obrotra.refillsdk.modules.refill;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

import se.obrotra.refillsdk.common.preferencemanager.SharedPreferencesManager;
import se.obrotra.refillsdk.config.CompanyConfig;
import se.obrotra.refillsdk.config.EnvironmentConfig;
import se.obrotra.refillsdk.config.SDKConfig;
import se.obrotra.refillsdk.config.UrlCallbackConfig;
import se.obrotra.refillsdk.http.HttpModule;
import se.obrotra.refillsdk.modules.refill.api.AgreementApi;
import se.obrotra.refillsdk.modules.refill.api.AuthenticationApi;
import se.obrotra.refillsdk.modules.refill.api.CardRegistrationApi;
import se.obrotra.refillsdk.modules.refill.api.CustomerApi;
import se.obrotra.refillsdk.modules.refill.api.FeatureTogglesApi;
import se.obrotra.refillsdk.modules.refill.api.OrderApi;
import se.obrotra.refillsdk.modules.refill.api.PhoneApi;
import se.obrotra.refillsdk.modules.refill.api.ReceiptApi;
import se.obrotra.refillsdk.modules.refill.api.RewardsApi;
import se.obrotra.refillsdk.modules.refill.api.SubscriptionApi;
import se.obrotra.refillsdk.modules.refill.portal.PaymentPortalHandler;
import se.obrotra.refillsdk.modules.refill.portal.PaymentPortalHandlerImpl;
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository;
import se.obrotra.refillsdk.modules.refill.service.AgreementService;
import se.obrotra.refillsdk.modules.refill.service.AgreementServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.AuthenticationService;
import se.obrotra.refillsdk.modules.refill.service.AuthenticationServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.CardRegistrationService;
import se.obrotra.refillsdk.modules.refill.service.CardRegistrationServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.CustomerService;
import se.obrotra.refillsdk.modules.refill.service.CustomerServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.FeatureTogglesService;
import se.obrotra.refillsdk.modules.refill.service.FeatureTogglesServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.OrderService;
import se.obrotra.refillsdk.modules.refill.service.OrderServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.PhoneService;
import se.obrotra.refillsdk.modules.refill.service.PhoneServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.ReceiptService;
import se.obrotra.refillsdk.modules.refill.service.ReceiptServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.RewardsService;
import se.obrotra.refillsdk.modules.refill.service.RewardsServiceImpl;
import se.obrotra.refillsdk.modules.refill.service.SubscriptionService;
import se.obrotra.refillsdk.modules.refill.service.SubscriptionServiceImpl;

import kotlin.Unit;

public final class RefillModule {

    /**
     * Log tag used by logRepositoryError when logging is enabled in the SDK config.
     */
    public static final String TAG = "RefillModule";

    /**
     * Only instance of Companion; the constructor uses it to resolve the base URL from the
     * environment.
     */
    public static final Companion Companion = new Companion();

    /**
     * Passed to the card registration, order and subscription services, and fed every intent and
     * resume event this module receives.
     */
    private final PaymentPortalHandler paymentPortalHandler;
    /**
     * One repository shared by every service except receipts, so state written by one service is
     * visible to the others.
     */
    private final RefillRepository repository;

    /**
     * Resolved once in the constructor; every Retrofit instance below is built against this same
     * value.
     */
    private final String baseUrl;

    private final AuthenticationService authenticationService;
    private final CustomerService customerService;
    /**
     * Needs customerService, so customerService must be assigned before this service is built.
     */
    private final CardRegistrationService cardRegistrationService;
    /**
     * Needs orderService and subscriptionService, so both must exist before it is constructed.
     */
    private final PhoneService phoneService;
    private final OrderService orderService;
    private final SubscriptionService subscriptionService;
    private final AgreementService agreementService;
    private final ReceiptService receiptService;
    private final RewardsService rewardsService;
    private final FeatureTogglesService featureTogglesService;

    /**
     * Throws IllegalStateException before anything else is built when the configuration has no
     * UrlCallbackConfig. A half-built module is therefore never returned.
     */
    public RefillModule(@NotNull final Context context, @NotNull final SDKConfig sdkConfig) {
        final UrlCallbackConfig urlCallbackConfig = sdkConfig.getUrlCallbackConfig();
        if (urlCallbackConfig == null) {
            throw new IllegalStateException("Missing UrlCallbackConfig in SDK configuration");
        }

        // Created before any service because three of the services take this handler as a
        // constructor argument.
        this.paymentPortalHandler = new PaymentPortalHandlerImpl(
                urlCallbackConfig,
                sdkConfig.getEnvironment(),
                sdkConfig.getCompanyConfig$refillsdk(),
                sdkConfig.getLanguage(),
                sdkConfig.getEnableLog()
        );

        this.baseUrl = Companion.getBaseUrl(sdkConfig.getEnvironment(), sdkConfig.getCompanyConfig$refillsdk());

        // MODE_PRIVATE keeps the file readable only by this app. Renaming the file name would
        // leave earlier saved data behind in the old file.
        final SharedPreferences sharedPreferences = context.getSharedPreferences(
                "se.obrotra.refillsdk.refill.repository.SAVED_PREFERENCES",
                Context.MODE_PRIVATE
        );
        // Mask 2 keeps the second constructor parameter at its default value
        final SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(
                sharedPreferences,
                null,
                (final Exception e) -> logRepositoryError(sdkConfig, e),
                2,
                null
        );

        // Wraps the preferences manager; repository read or write errors reach logRepositoryError
        // through the lambda above.
        this.repository = new RefillRepository(sharedPreferencesManager, false, sdkConfig.getEnableLog());

        // This second read is the value handed to the authentication service; a null still aborts
        // construction here.
        final UrlCallbackConfig authenticationUrlCallbackConfig = sdkConfig.getUrlCallbackConfig();
        if (authenticationUrlCallbackConfig == null) {
            throw new IllegalStateException("Missing UrlCallbackConfig in SDK configuration");
        }

        // buildRetrofitInstance is called once per API interface, each time with the same baseUrl.
        final AuthenticationApi authenticationApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(AuthenticationApi.class);
        this.authenticationService = new AuthenticationServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                authenticationUrlCallbackConfig,
                authenticationApi, repository,
                sdkConfig.getEnableLog());

        final CustomerApi customerApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(CustomerApi.class);
        // Built ahead of cardRegistrationService, which receives this instance.
        this.customerService = new CustomerServiceImpl(sdkConfig.getCompanyConfig$refillsdk(), customerApi, repository, sdkConfig.getEnableLog());

        final CardRegistrationApi cardRegistrationApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(CardRegistrationApi.class);
        // Gets the portal handler and the customer service in addition to its API and the shared
        // repository.
        this.cardRegistrationService = new CardRegistrationServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                cardRegistrationApi,
                paymentPortalHandler,
                repository,
                customerService,
                sdkConfig.getEnableLog()
        );

        final OrderApi orderApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(OrderApi.class);
        // Built before phoneService, which takes this order service as a dependency.
        this.orderService = new OrderServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                orderApi,
                repository,
                paymentPortalHandler,
                sdkConfig.getEnableLog()
        );

        final SubscriptionApi subscriptionApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(SubscriptionApi.class);
        // Also built before phoneService, which needs it alongside the order service.
        this.subscriptionService = new SubscriptionServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                subscriptionApi,
                repository,
                paymentPortalHandler,
                sdkConfig.getEnableLog()
        );

        final PhoneApi phoneApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(PhoneApi.class);
        // Combines the phone API with the shared repository and the order and subscription
        // services built just above.
        this.phoneService = new PhoneServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                phoneApi,
                repository,
                orderService,
                subscriptionService,
                sdkConfig.getEnableLog()
        );

        final AgreementApi agreementApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(AgreementApi.class);
        this.agreementService = new AgreementServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                repository,
                agreementApi,
                sdkConfig.getEnableLog()
        );

        final ReceiptApi receiptApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(ReceiptApi.class);
        // The only service built without the repository; its API also sends no session token.
        this.receiptService = new ReceiptServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                receiptApi,
                sdkConfig.getEnableLog()
        );

        final RewardsApi rewardsApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(RewardsApi.class);
        this.rewardsService = new RewardsServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                rewardsApi,
                repository,
                sdkConfig.getEnableLog()
        );

        final FeatureTogglesApi featureTogglesApi = HttpModule.INSTANCE
                .buildRetrofitInstance(baseUrl)
                .create(FeatureTogglesApi.class);

        // Last service built; it shares the repository like the others.
        this.featureTogglesService = new FeatureTogglesServiceImpl(
                sdkConfig.getCompanyConfig$refillsdk(),
                featureTogglesApi,
                repository,
                sdkConfig.getEnableLog()
        );
    }

    /**
     * Returns the URL ending in "/Api/". The API paths are relative, so Retrofit appends them:
     * "api/{company}/orders" becomes ".../Api/api/{company}/orders".
     */
    @NotNull
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Same instance that the services read from and write to, not a copy.
     */
    @NotNull
    public RefillRepository getRepository() {
        return repository;
    }

    @NotNull
    public AuthenticationService getAuthenticationService() {
        return authenticationService;
    }

    @NotNull
    public CustomerService getCustomerService() {
        return customerService;
    }

    @NotNull
    public CardRegistrationService getCardRegistrationService() {
        return cardRegistrationService;
    }

    @NotNull
    public PhoneService getPhoneService() {
        return phoneService;
    }

    @NotNull
    public OrderService getOrderService() {
        return orderService;
    }

    @NotNull
    public SubscriptionService getSubscriptionService() {
        return subscriptionService;
    }

    @NotNull
    public AgreementService getAgreementService() {
        return agreementService;
    }

    @NotNull
    public ReceiptService getReceiptService() {
        return receiptService;
    }

    @NotNull
    public RewardsService getRewardsService() {
        return rewardsService;
    }

    @NotNull
    public FeatureTogglesService getFeatureTogglesService() {
        return featureTogglesService;
    }

    /**
     * The || short-circuits: when the portal handler returns true, the authentication service
     * never sees the intent. Returns true if either one handled it.
     */
    public boolean onNewIntent(@NotNull final Intent intent) {
        return paymentPortalHandler.onNewIntent(intent) || authenticationService.onNewIntent(intent);
    }

    /**
     * Only the payment portal handler is told about the resume; services get no callback here.
     */
    public void onResumedAppLifecycle() {
        paymentPortalHandler.onResumedAppLifecycle();
    }

    /**
     * Returns Unit.INSTANCE because the lambda passed to SharedPreferencesManager must return
     * Unit. When logging is off the error is dropped silently. A null exception message is logged
     * as an empty string.
     */
    @NotNull
    private static Unit logRepositoryError(@NotNull final SDKConfig sdkConfig, @NotNull final Exception e) {
        if (sdkConfig.getEnableLog()) {
            Log.e(TAG, e.getMessage() != null ? e.getMessage() : "", e);
        }

        return Unit.INSTANCE;
    }

    /**
     * Private constructor means the static Companion field above is the only instance.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * TEST and STAGING use fixed hosts and ignore companyConfig. PRODUCTION builds the host
         * from the company's base URL prefix. Any other environment value throws
         * IllegalStateException, which propagates out of the RefillModule constructor.
         */
        @NotNull
        private String getBaseUrl(@NotNull final EnvironmentConfig environmentConfig, @NotNull final CompanyConfig companyConfig) {
            switch (environmentConfig) {
                case TEST:
                    return "https://tservice1.topup-service.example/Api/";
                case STAGING:
                    return "https://sservice1.topup-service.example/Api/";
                case PRODUCTION: {
                    return "https://" + companyConfig.getBaseUrlPrefix() + ".topup-service.example/Api/";
                }
                default:
                    throw new IllegalStateException();
            }
        }
    }
}
