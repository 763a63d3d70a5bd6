package se.obrotra.refillsdk.modules.product;

import se.obrotra.refillsdk.config.CompanyConfig;
import se.obrotra.refillsdk.config.SDKConfig;
import se.obrotra.refillsdk.http.HttpModule;
import se.obrotra.refillsdk.modules.product.api.PmsApi;
import se.obrotra.refillsdk.modules.product.repository.ProductRepository;
import se.obrotra.refillsdk.modules.product.service.ProductService;
import se.obrotra.refillsdk.modules.product.service.ProductServiceImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProductModule {

    public static final int $stable = 8;

    public static final Companion Companion = new Companion(null);

    private final ProductRepository repository;
    private final ProductService service;

    /**
     * Constructor driven by the bit mask i. Bit 2 replaces api, bit 4 replaces repository and bit
     * 8 replaces service with defaults. An argument whose bit is set is ignored and may be null.
     * No Context is needed here, because the default repository is built without arguments.
     */
    // Builds api, repository and service from the config (bits 2, 4 and 8).
    public ProductModule(SDKConfig sdkConfig) {
        this(sdkConfig, null, null, null, 14, null);
    }

    public ProductModule(SDKConfig sdkConfig, PmsApi api, ProductRepository repository, ProductService service, int i, DefaultConstructorMarker defaultConstructorMarker) {
        PmsApi api2;
        ProductRepository repository2;
        ProductService service2;
        if ((i & 2) != 0) {
            api2 = (PmsApi) HttpModule.INSTANCE.buildRetrofitInstance(Companion.getBaseUrl(sdkConfig.getCompanyConfig$refillsdk())).create(PmsApi.class);
        } else {
            api2 = api;
        }
        if ((i & 4) != 0) {
            repository2 = new ProductRepository();
        } else {
            repository2 = repository;
        }
        // The default service receives the api and repository chosen above, so those branches must
        // stay before this one.
        if ((i & 8) != 0) {
            service2 = new ProductServiceImpl(sdkConfig.getCompanyConfig$refillsdk(), api2, repository2, sdkConfig.getEnableLog());
        } else {
            service2 = service;
        }
        sdkConfig.getClass();
        api2.getClass();
        repository2.getClass();
        service2.getClass();
        this.repository = repository2;
        this.service = service2;
    }

    /**
     * All arguments must be non-null. The api is checked but not stored.
     */
    public ProductModule(SDKConfig sdkConfig, PmsApi api, ProductRepository repository, ProductService service) {
        sdkConfig.getClass();
        api.getClass();
        repository.getClass();
        service.getClass();
        this.repository = repository;
        this.service = service;
    }

    public final ProductService getService() {
        return this.service;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * The company prefix becomes the first host label. The trailing slash keeps this usable as
         * a Retrofit base URL.
         */
        private final String getBaseUrl(CompanyConfig companyConfig) {
            return "https://" + companyConfig.getBaseUrlPrefix() + ".vendor.example/Pms/";
        }
    }

    public final ProductRepository getRepository() {
        return this.repository;
    }
}
