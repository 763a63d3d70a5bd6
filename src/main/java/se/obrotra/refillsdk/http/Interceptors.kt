/*
 * Supplies the OkHttp interceptors for the HTTP client: one adds fixed identification headers from
 * a HeaderConfig, plus the calling Retrofit method's name, to each request; the other logs traffic
 * at a level picked through LogLevel, which maps onto OkHttp's own levels.
 */
package se.obrotra.refillsdk.http

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level
import retrofit2.Invocation

object Interceptors {
    const val SESSION_TOKEN_HEADER_NAME = "x-obrotra-sessiontoken"
    const val DEVICE_TYPE = "Android"

    fun getHeadersInterceptor(config: HeaderConfig) = Interceptor { chain ->
        // Hack to get name of Retrofit interface method :)
        val methodName = chain.request().tag(Invocation::class)?.method()?.name

        // Only requests built by Retrofit carry an Invocation tag, so for other requests
        // methodName is null and the header is sent empty; tag(methodName) sets the untyped tag,
        // clearing it when null, while the Invocation tag stays.
        val requestBuilder = chain.request()
            .newBuilder()
            .addHeader("x-obrotra-inflow", DEVICE_TYPE)
            .addHeader("x-obrotra-api-key", config.apiKey)
            .addHeader("x-obrotra-sdk-version", config.sdkVersion)
            .addHeader("x-obrotra-application", config.applicationId)
            .addHeader("x-obrotra-version", config.applicationVersionCode.toString())
            .addHeader("x-obrotra-marketing-version", config.applicationVersionName)
            .addHeader("x-obrotra-company", config.company)
            .addHeader("x-obrotra-api-version", config.apiVersion.toString())
            .addHeader("x-obrotra-environment", config.environment)
            .addHeader("x-obrotra-language", config.languageCode)
            .addHeader("x-obrotra-country", config.countryCode)
            .addHeader("internal-api-method-name", methodName.orEmpty())
            .tag(methodName)
        chain.proceed(requestBuilder.build())
    }

    fun getLoggingInterceptor(level: LogLevel) = HttpLoggingInterceptor().apply {
        this.level = level.mapToHttpLoggingInterceptor()
    }

    enum class LogLevel {
        NONE,
        BASIC,
        HEADERS,
        BODY,
        ;

        /**
         * The exhaustive when means a new LogLevel constant won't compile until it is mapped here.
         */
        fun mapToHttpLoggingInterceptor() = when (this) {
            NONE -> Level.NONE
            BASIC -> Level.BASIC
            HEADERS -> Level.HEADERS
            BODY -> Level.BODY
        }
    }

    /**
     * Every field is sent as a header, and the Int fields go as decimal strings.
     */
    data class HeaderConfig(
        val apiKey: String,
        val sdkVersion: String,
        val applicationId: String,
        val applicationVersionCode: Int,
        val applicationVersionName: String,
        val company: String,
        val apiVersion: Int,
        val environment: String,
        val countryCode: String,
        val languageCode: String,
    )
}
