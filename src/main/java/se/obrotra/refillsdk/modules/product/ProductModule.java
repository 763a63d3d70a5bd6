/*
 * Builds the product feature's API client, repository and service from an SDK config and exposes
 * the repository and service. The short constructor passes mask 14, so the mask constructor makes
 * each default in turn. These are a Retrofit PmsApi from the company base URL prefix, a
 * ProductRepository built with no arguments, and a ProductServiceImpl given the company config,
 * the resolved api and repository, and the log flag. The four-argument constructor stores
 * caller-supplied parts after null checks.
 */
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
     * Constructor driven by the bit mask. Bit 2 replaces api, bit 4 replaces repository and bit
     * 8 replaces service with defaults. An argument whose bit is set is ignored and may be null.
     * No Context is needed here, because the default repository is built without arguments.
     */
    // Builds api, repository and service from the config (bits 2, 4 and 8).
    public ProductModule(SDKConfig sdkConfig) {
        // 14 is 2 + 4 + 8, so every default is built and the null arguments are ignored.
        this(sdkConfig, null, null, null, 14, null);
    }

    public ProductModule(SDKConfig sdkConfig, PmsApi api, ProductRepository repository, ProductService service, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        PmsApi resolvedApi;
        ProductRepository resolvedRepository;
        ProductService resolvedService;
        if ((mask & 2) != 0) {
            resolvedApi = HttpModule.INSTANCE.buildRetrofitInstance(Companion.getBaseUrl(sdkConfig.getCompanyConfig$refillsdk())).create(PmsApi.class);
        } else {
            resolvedApi = api;
        }
        if ((mask & 4) != 0) {
            resolvedRepository = new ProductRepository();
        } else {
            resolvedRepository = repository;
        }
        // The service comes last because the default one takes the api and repository resolved
        // just above, whether they were built here or passed in.
        if ((mask & 8) != 0) {
            resolvedService = new ProductServiceImpl(sdkConfig.getCompanyConfig$refillsdk(), resolvedApi, resolvedRepository, sdkConfig.getEnableLog());
        } else {
            resolvedService = service;
        }
        // getClass() throws NullPointerException on a null value, so any part whose bit is clear
        // must be passed non-null.
        sdkConfig.getClass();
        resolvedApi.getClass();
        resolvedRepository.getClass();
        resolvedService.getClass();
        this.repository = resolvedRepository;
        this.service = resolvedService;
    }

    /**
     * Only the repository and service are kept; sdkConfig and api are checked for null and then
     * dropped.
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
         * Produces an HTTPS URL whose host starts with the company's base URL prefix and whose
         * path ends in /Pms/, with the trailing slash that a Retrofit base URL requires.
         */
        private final String getBaseUrl(CompanyConfig companyConfig) {
            return "https://" + companyConfig.getBaseUrlPrefix() + ".vendor.example/Pms/";
        }
    }

    public final ProductRepository getRepository() {
        return this.repository;
    }
}
