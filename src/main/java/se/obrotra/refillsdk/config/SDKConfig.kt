package se.obrotra.refillsdk.config

import java.util.Locale

import se.obrotra.refillsdk.modules.content.config.ContentCachingMethod

/**
 * @property apiKey string, required
 * @property applicationId string, required
 * @property applicationVersionName string, required
 * @property applicationVersionCode integer, required
 * @property company string, required
 * @property environment EnvironmentConfig, required
 * @property language LanguageConfig, default resolved from Locale.UK
 * @property countryCode string, default country of Locale.getDefault()
 * @property urlCallbackConfig UrlCallbackConfig, nullable
 * @property contentCachingMethod Specify caching method on disk for fetched content
 * @property enableLog Set verbose logging / or not
 */
data class SDKConfig(
    val apiKey: String,
    val applicationId: String,
    val applicationVersionName: String,
    val applicationVersionCode: Int,
    val company: String,
    val environment: EnvironmentConfig,
    val language: LanguageConfig = LanguageConfig.getFromLocale(Locale.UK),
    val countryCode: String = Locale.getDefault().country,
    val urlCallbackConfig: UrlCallbackConfig?,
    val contentCachingMethod: ContentCachingMethod = ContentCachingMethod.NONE,
    val enableLog: Boolean,
) {
    /**
     * Resolved once at construction, so an unrecognised company string makes building SDKConfig
     * itself throw IllegalArgumentException.
     */
    internal var companyConfig: CompanyConfig = CompanyConfig.getFromConfigString(company)
        ?: throw IllegalArgumentException("Company invalid. Check SDKConfig.company value.")

    /*
     * Urls
     */
    internal var nextGenBaseUrl: String =
        when (environment) {
            // The base URL is fixed per environment when the config is built; the when has no else
            // branch, so a new EnvironmentConfig value will not compile until it is mapped here.
            EnvironmentConfig.TEST -> "https://api.test.vendor.example"
            EnvironmentConfig.STAGING -> "https://api.staging.vendor.example"
            EnvironmentConfig.PRODUCTION -> "https://api.vendor.example"
        }
}
