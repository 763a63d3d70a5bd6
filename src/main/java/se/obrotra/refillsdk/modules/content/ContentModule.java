/*
 * Builds the content feature's API client, repository and service from an SDK config, and keeps
 * the repository and service for callers to read through two getters. The short constructor passes
 * mask 28 to the mask constructor, which creates each default in a fixed order. First comes the
 * CMS Retrofit client, built from the company's base URL prefix. Next is a repository backed by
 * private shared preferences, whose error callback goes to handleError. Last is a
 * ContentServiceImpl wired to whichever api and repository were resolved. The five-argument
 * constructor takes every part ready-made, and repository errors are logged only when the config
 * enables logging.
 */
package se.obrotra.refillsdk.modules.content;

import android.content.Context;
import android.util.Log;

import java.util.Objects;

import se.obrotra.refillsdk.common.preferencemanager.SharedPreferencesManager;
import se.obrotra.refillsdk.config.CompanyConfig;
import se.obrotra.refillsdk.config.SDKConfig;
import se.obrotra.refillsdk.http.HttpModule;
import se.obrotra.refillsdk.modules.content.api.CmsApi;
import se.obrotra.refillsdk.modules.content.repository.ContentRepository;
import se.obrotra.refillsdk.modules.content.service.ContentService;
import se.obrotra.refillsdk.modules.content.service.ContentServiceImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

/**
 * Module for the Content functionality.
 */
public final class ContentModule {

    public static final int $stable = 8;
    public static final Companion Companion = new Companion(null);

    private final ContentRepository repository;
    private final ContentService service;

    /**
     * Constructor driven by the bit mask. Bit 4 replaces api, bit 8 replaces repository and bit
     * 16 replaces service with defaults built here. An argument whose bit is set is ignored and
     * may be null.
     */
    // Builds api, repository and service from the config (bits 4, 8 and 16).
    public ContentModule(Context context, SDKConfig sdkConfig) {
        // 28 is 4 + 8 + 16, so all three defaults are built and the three null arguments are never
        // read.
        this(context, sdkConfig, null, null, null, 28, null);
    }

    public ContentModule(Context context, SDKConfig sdkConfig, CmsApi api, ContentRepository repository, ContentService service, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        CmsApi resolvedApi;
        if ((mask & 4) != 0) {
            resolvedApi = HttpModule.INSTANCE.buildRetrofitInstance(Companion.getBaseUrl(sdkConfig.getCompanyConfig$refillsdk())).create(CmsApi.class);
        } else {
            resolvedApi = api;
        }
        ContentRepository resolvedRepository = repository;
        if ((mask & 8) != 0) {
            // requireNonNull throws if no preferences object is returned.
            resolvedRepository = new ContentRepository(new SharedPreferencesManager(Objects.requireNonNull(context.getSharedPreferences("se.obrotra.refillsdk.content.repository.SAVED_PREFERENCES", Context.MODE_PRIVATE)), null, e -> handleError(sdkConfig, e), 2, null));
        }
        // The service is resolved last because the default service takes the api and repository
        // already resolved above. With bit 16 set alone, the api and repository passed in are
        // wired into it.
        ContentService resolvedService = service;
        if ((mask & 16) != 0) {
            resolvedService = new ContentServiceImpl(sdkConfig.getCompanyConfig$refillsdk(), sdkConfig.getEnvironment(), sdkConfig.getLanguage(), sdkConfig.getContentCachingMethod(), resolvedRepository, resolvedApi, sdkConfig.getEnableLog());
        }
        // Each getClass() call throws NullPointerException on a null value, so a part left null
        // with its mask bit clear fails construction here instead of on first use.
        context.getClass();
        sdkConfig.getClass();
        resolvedApi.getClass();
        resolvedRepository.getClass();
        resolvedService.getClass();
        this.repository = resolvedRepository;
        this.service = resolvedService;
    }

    /**
     * Only the repository and service are stored; context, sdkConfig and api are checked for null
     * and then dropped.
     */
    public ContentModule(Context context, SDKConfig sdkConfig, CmsApi api, ContentRepository repository, ContentService service) {
        context.getClass();
        sdkConfig.getClass();
        api.getClass();
        repository.getClass();
        service.getClass();
        this.repository = repository;
        this.service = service;
    }

    public final ContentService getService() {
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
         * path ends in /Cms/. The trailing slash is required for a Retrofit base URL.
         */
        private final String getBaseUrl(CompanyConfig companyConfig) {
            return "https://" + companyConfig.getBaseUrlPrefix() + ".vendor.example/Cms/";
        }
    }

    public final ContentRepository getRepository() {
        return this.repository;
    }

    /**
     * Returns Unit so it can serve as the callback's result. Nothing is logged when enableLog is
     * false, and a null exception message becomes an empty string before Log.e.
     */
    private static final Unit logError(SDKConfig sdkConfig, Exception exc) {
        exc.getClass();
        if (sdkConfig.getEnableLog()) {
            String message = exc.getMessage();
            if (message == null) {
                message = "";
            }
            Log.e("ContentModule", message, exc);
        }
        return Unit.INSTANCE;
    }

    // Entry point for the preferences error callback lambda.
    public static Unit handleError(SDKConfig sdkConfig, Exception exc) {
        return logError(sdkConfig, exc);
    }
}
