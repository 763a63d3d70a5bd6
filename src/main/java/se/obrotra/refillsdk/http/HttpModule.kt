/*
 * Builds one shared OkHttpClient and wraps it in Retrofit instances, so initObroTraOkHttp or
 * initOkHttp must run before any API is created. The object also holds mutable shared state: the
 * error message maps and a global error listener, read and replaced through the getters and
 * setters. The tag helpers look at the current client's dispatcher to find or cancel calls by
 * Retrofit method name. initCall and initCalls launch suspend work on Dispatchers.IO and send
 * exceptions to ErrorHandler before calling onError.
 */
package se.obrotra.refillsdk.http

import android.content.Context
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import se.obrotra.refillsdk.http.result.ErrorCode
import se.obrotra.refillsdk.http.result.ErrorType
import okhttp3.Call
import se.obrotra.refillsdk.common.Util
import retrofit2.Invocation
import okhttp3.java.net.cookiejar.JavaNetCookieJar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import se.obrotra.refillsdk.http.ErrorHandler
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import retrofit2.create
import kotlinx.coroutines.launch

/**
 * Object for setting up and holding the HTTP client, Retrofit, etc.
 */
internal object HttpModule {
    /**
     * All values are milliseconds; a callTimeout of 0 means OkHttp sets no limit on the whole
     * call.
     */
    data class OkHttpConfig(
        val connectTimeout: Int = 10000,
        val callTimeout: Int = 0,
        val readTimeout: Int = 30000,
        val writeTimeout: Int = 10000,
    )

    /**
     * Null until an init method runs, and replaced on every init; Retrofit instances built earlier
     * keep the old client, while the tag and cancel helpers only see the newest one.
     */
    private var okHttpClient: OkHttpClient? = null
    private var errorMessagesInternal = emptyMap<ErrorType, String>()
    private var errorMessagesBackend = emptyMap<ErrorCode, String>()
    private var globalErrorListener: GlobalErrorListener? = null

    /**
     * Each read creates a new CookieManager that accepts all cookies, so every default argument
     * gets its own empty jar and separate inits share no cookies.
     */
    private val defaultCookieJar: JavaNetCookieJar
        get() {
            val manager = CookieManager()
            manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
            return JavaNetCookieJar(manager)
        }

    /**
     * Initializes OkHttp client, using headers and logging interceptors for the ObroTra backend
     */
    fun initObroTraOkHttp(
        httpConfig: OkHttpConfig = OkHttpConfig(),
        headerConfig: Interceptors.HeaderConfig,
        loggingLevel: Interceptors.LogLevel,
        cookieJar: JavaNetCookieJar? = defaultCookieJar,
        globalErrorListener: GlobalErrorListener?,
    ) {
        // Interceptors run in the order they are added, so the headers interceptor sits ahead of
        // the logging interceptor in the chain.
        initOkHttp(
            httpConfig,
            listOf(Interceptors.getHeadersInterceptor(headerConfig), Interceptors.getLoggingInterceptor(loggingLevel)),
            cookieJar
        )
        // Set after the client is built; passing null clears any listener set earlier.
        HttpModule.globalErrorListener = globalErrorListener
    }

    /**
     * Initializes OkHttp client with the given interceptors.
     */
    fun initOkHttp(
        httpConfig: OkHttpConfig = OkHttpConfig(),
        interceptors: List<Interceptor> = emptyList(),
        cookieJar: JavaNetCookieJar? = defaultCookieJar,
    ) {
        okHttpClient = with (OkHttpClient.Builder()) {
            connectTimeout(httpConfig.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            callTimeout(httpConfig.callTimeout.toLong(), TimeUnit.MILLISECONDS)
            readTimeout(httpConfig.readTimeout.toLong(), TimeUnit.MILLISECONDS)
            writeTimeout(httpConfig.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
            for (interceptor in interceptors) {
                addInterceptor(interceptor)
            }
            // With a null jar OkHttp keeps its default jar, which stores no cookies.
            if (cookieJar != null) cookieJar(cookieJar)
            build()
        }
    }

    /**
     * Initializes retrofit instance.
     */
    fun buildRetrofitInstance(baseUrl: String): Retrofit? {
        // Without a client, ErrorHandler.fatal is called and null is returned instead of an
        // instance.
        okHttpClient?.let { client ->
            return with (Retrofit.Builder()) {
                baseUrl(Util.withHostSetting(baseUrl))
                client(client)
                addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                build()
            }
        } ?: run {
            ErrorHandler.fatal("okHttpClient not initialized. Call initObroTraOkHttp() or initOkHttp() first")
            return null
        }
    }

    /**
     * Initializes retrofit instance and API
     */
    inline fun <reified T> createRetrofitApi(baseUrl: String): T {
        // If fatal returns without throwing, a missing client shows up here as a
        // NullPointerException.
        return buildRetrofitInstance(baseUrl)!!.create(T::class.java)
    }

    /**
     * Creates a request body containing JSON of the given [params].
     */
    fun createRequestBody(vararg params: Pair<String, Any?>): RequestBody {
        // mapOf keeps the last value for a repeated key, e.g. createRequestBody("a" to 1, "a" to
        // 2) sends {"a":2}.
        val json = JSONObject(mapOf(*params)).toString()
        val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        return json.toRequestBody(jsonMediaType)
    }

    internal fun getErrorMessagesInternal(): Map<ErrorType, String> {
        return errorMessagesInternal
    }

    internal fun setErrorMessagesInternal(errorMap: Map<ErrorType, String>) {
        errorMessagesInternal = errorMap
    }

    internal fun getErrorMessagesBackend(): Map<ErrorCode, String> {
        return errorMessagesBackend
    }

    internal fun setErrorMessagesBackend(errorMap: Map<ErrorCode, String>) {
        errorMessagesBackend = errorMap
    }

    /**
     * Initializes the default error messages given the android context.
     */
    fun setupErrorMessages(context: Context) {
        // Every enum entry gets its string resource, replacing maps given earlier through the
        // setters; setters called afterwards override these.
        errorMessagesInternal = ErrorType.entries.associateWith { context.getString(it.stringResource) }
        errorMessagesBackend = ErrorCode.entries.associateWith { context.getString(it.stringResource) }
    }

    internal fun getGlobalErrorListener(): GlobalErrorListener? {
        return globalErrorListener
    }

    internal fun setGlobalErrorListener(listener: GlobalErrorListener?) {
        globalErrorListener = listener
    }

    /**
     * True if a queued or running call comes from a Retrofit method with this name.
     */
    fun isCallQueuedOrRunning(tag: String): Boolean {
        return getCallByTag(tag) != null
    }

    /**
     * Cancels call by given [tag]
     */
    fun cancelCall(tag: String) {
        getCallByTag(tag)?.cancel()
    }

    /**
     * Cancels all queue and running calls in OkHttp client
     */
    fun cancelAllCalls() {
        // With no client built yet this does nothing.
        okHttpClient?.let {
            it.dispatcher.run {
                synchronized(this) {
                    cancelAll()
                }
            }
        }
    }

    /**
     * Returns the amount of currently active network calls
     */
    fun getNumRunningCalls(): Int {
        // Stays 0 when no client has been built.
        var count = 0
        okHttpClient?.let {
            it.dispatcher.run {
                synchronized(this) {
                    count = runningCallsCount()
                }
            }
        }
        return count
    }

    /**
     * Returns the [Call] with the given [tag], or null if there is no call with the given tag
     */
    private fun getCallByTag(tag: String): Call? {
        okHttpClient?.let {
            it.dispatcher.run {
                // The Retrofit method name is compared, and the first match in queued-then-running
                // order is returned. Calls started after this snapshot are not seen.
                for (call in queuedCalls() + runningCalls()) {
                    // Retrofit attaches the Invocation tag to requests it creates, so calls made
                    // on the client directly never match. A tag such as "getUser" matches every
                    // call of that interface method, and cancelCall cancels only the first one
                    // found.
                    if (call.request().tag(Invocation::class)?.method()?.name == tag) return call
                }
            }
            return null
        } ?: return null
    }

    /**
     * The returned T is discarded. The default scope is a new scope on each call, so the work is
     * tied to no lifecycle unless the caller passes one; launching with Dispatchers.IO overrides
     * the scope's dispatcher.
     */
    fun <T> initCall(
        runCall: suspend () -> T,
        isSilent: Boolean = true,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        onError: (suspend () -> Any?)? = null,
    ) {
        coroutineScope.launch(context = Dispatchers.IO) {
            try {
                // Any exception goes to ErrorHandler with isSilent, then onError runs in the same
                // coroutine.
                runCall()
            } catch (e: Exception) {
                ErrorHandler.handleException(e, isSilent)
                onError?.invoke()
            }
        }
    }

    fun initCalls(
        vararg runCalls: suspend () -> Any?,
        isSilent: Boolean = true,
        runInParallel: Boolean = true,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        runAfter: (suspend () -> Any?)? = null,
        onError: (suspend () -> Any?)? = null,
    ) {
        coroutineScope.launch(context = Dispatchers.IO) {
            try {
                if (runInParallel) {
                    // coroutineScope waits for every async; if one fails, its siblings are
                    // cancelled and the exception reaches the catch below.
                    coroutineScope {
                        runCalls.map { runCall ->
                            async(context = Dispatchers.IO) {
                                runCall()
                            }
                        }.awaitAll()
                    }
                } else {
                    // In order, one after another; the first exception skips the rest.
                    for (runCall in runCalls) {
                        runCall()
                    }
                }
                // Reached only when every call finished without an exception; an exception from
                // runAfter itself also goes to ErrorHandler and onError.
                runAfter?.let { it() }
            } catch (e: Exception) {
                ErrorHandler.handleException(e, isSilent)
                onError?.invoke()
            }
        }
    }
}
