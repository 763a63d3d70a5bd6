/*
 * Holds one process-wide SDK object, created by init, that sets up the shared HttpModule client
 * and serves as the entry point to the feature modules. Construction sends the SDKConfig values
 * into the request headers and the logging level. It also installs a listener that forwards
 * authorization, maintenance and end-of-life errors to the registered listeners on the Main
 * dispatcher. Call, cancel and query methods pass straight to HttpModule. Intent and resume events
 * go to the refill and SIM registration modules, and getInstance throws until init has run.
 */
package se.obrotra.refillsdk

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.obrotra.refillsdk.config.SDKConfig
import se.obrotra.refillsdk.http.GlobalErrorListener
import se.obrotra.refillsdk.http.HttpModule
import se.obrotra.refillsdk.http.Interceptors
import se.obrotra.refillsdk.modules.content.ContentModule
import se.obrotra.refillsdk.modules.product.ProductModule
import se.obrotra.refillsdk.modules.refill.RefillModule
import se.obrotra.refillsdk.modules.simregistration.SimRegistrationModule
import se.obrotra.refillsdk.modules.telemetry.TelemetryModule

class RefillSDK private constructor(context: Context, private val config: SDKConfig) {
    private val globalErrorListeners: MutableList<GlobalErrorListener> = ArrayList()
    /**
     * Each module is built the first time it is read, so a module that is never used is never
     * created.
     */
    val contentModule: ContentModule by lazy { ContentModule(context, config) }
    val productModule: ProductModule by lazy { ProductModule(config) }
    val refillModule: RefillModule by lazy { RefillModule(context, config) }
    val simRegistrationModule: SimRegistrationModule by lazy { SimRegistrationModule(config) }
    val telemetryModule: TelemetryModule by lazy { TelemetryModule(context, config) }

    init {
        // Runs in the constructor, so every init call runs it again for the new instance.
        HttpModule.initObroTraOkHttp(
            httpConfig = HttpModule.OkHttpConfig(),
            headerConfig = Interceptors.HeaderConfig(
                config.apiKey,
                "2.4.1",
                config.applicationId,
                config.applicationVersionCode,
                config.applicationVersionName,
                config.companyConfig.value,
                CURRENT_API_VERSION,
                config.environment.value,
                config.countryCode,
                config.language.value
            ),
            loggingLevel = if (config.enableLog) Interceptors.LogLevel.BODY else Interceptors.LogLevel.NONE,
            globalErrorListener = object : GlobalErrorListener {
                override fun onAuthorizationError(message: String) {
                    // Each error starts a fresh coroutine on Dispatchers.Main, so listeners run on
                    // the main thread whichever thread HttpModule reports from.
                    CoroutineScope(Dispatchers.Main).launch {
                        globalErrorListenersCopy().forEach { it.onAuthorizationError(message) }
                    }
                }

                override fun onDownForMaintenanceError(message: String) {
                    CoroutineScope(Dispatchers.Main).launch {
                        globalErrorListenersCopy().forEach { it.onDownForMaintenanceError(message) }
                    }
                }

                override fun onEndOfLifeError(message: String) {
                    CoroutineScope(Dispatchers.Main).launch {
                        globalErrorListenersCopy().forEach { it.onEndOfLifeError(message) }
                    }
                }
            })
    }

    /**
     * Not stored: HttpModule is asked again on every read.
     */
    val numRunningCalls: Int get() = HttpModule.getNumRunningCalls()

    @Synchronized
    fun addGlobalErrorListener(errorListener: GlobalErrorListener) {
        // Listeners are compared with equals, so adding the same listener twice still notifies it
        // only once per error.
        if (!globalErrorListeners.contains(errorListener)) {
            globalErrorListeners.add(errorListener)
        }
    }

    /**
     * Cancels a network call for the specified action.
     */
    fun cancelCall(action: String) {
        HttpModule.cancelCall(action)
    }

    /**
     * Cancels all network calls.
     */
    fun cancelAllCalls() {
        HttpModule.cancelAllCalls()
    }

    @Synchronized
    fun clearGlobalErrorListeners() {
        globalErrorListeners.clear()
    }

    /**
     * Initiates a network request.
     */
    fun <T> initCall(
        action: suspend () -> T,
        runAlways: Boolean = true,
        callScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        onError: (suspend () -> Boolean)? = null
    ) = HttpModule.initCall(action, runAlways, callScope, onError)

    /**
     * Initiates multiple network requests.
     */
    fun initCalls(
        runAlways: Boolean = true,
        concurrency: Boolean = true,
        callScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        onError: (suspend () -> Boolean)? = null,
        onFinish: (suspend () -> Boolean)? = null,
        vararg actions: suspend () -> Any?
    ) = HttpModule.initCalls(
        *actions,
        isSilent = runAlways,
        runInParallel = concurrency,
        coroutineScope = callScope,
        onError = onError,
        runAfter = onFinish
    )

    /**
     * Checks whether a call for the given [action] is queued or running.
     * @return true if the call was found, false otherwise.
     */
    fun isCallQueuedOrRunning(action: String): Boolean = HttpModule.isCallQueuedOrRunning(action)

    /**
     * Passes the new intent to the refill and SIM registration modules.
     *
     * @return true if a module could handle the intent and false otherwise.
     */
    fun onNewIntent(intent: Intent?): Boolean {
        // Returns early, so a null intent never causes the lazy modules to be created.
        if (intent == null) {
            return false
        }
        // Both modules are asked and their results combined afterwards, so the SIM registration
        // module still sees an intent the refill module handled. An IllegalStateException counts
        // as not handled. For example, refill true and SIM throwing gives true.
        val handledByRefill = try {
            refillModule.onNewIntent(intent)
        } catch (ignored: IllegalStateException) {
            false
        }

        val handledBySimRegistration = try {
            simRegistrationModule.onNewIntent(intent)
        } catch (ignored: IllegalStateException) {
            false
        }

        return handledByRefill || handledBySimRegistration
    }

    /**
     * Notifies the refill and SIM registration modules that the app was resumed.
     */
    fun onResumedAppLifecycle() {
        // Each module is guarded on its own, so an IllegalStateException from the refill module
        // does not stop the SIM registration module from being notified.
        try {
            refillModule.onResumedAppLifecycle()
        } catch (ignored: IllegalStateException) {
        }

        try {
            simRegistrationModule.onResumedAppLifecycle()
        } catch (ignored: IllegalStateException) {
        }
    }

    @Synchronized
    fun removeGlobalErrorListener(errorListener: GlobalErrorListener) {
        // Removing a listener that was never added leaves the list unchanged.
        globalErrorListeners.remove(errorListener)
    }

    /**
     * A copy taken under the lock that guards add and remove, which the errors are told from, so a
     * listener may add or remove listeners while it is told.
     */
    @Synchronized
    private fun globalErrorListenersCopy(): List<GlobalErrorListener> = globalErrorListeners.toList()

    companion object {
        private const val CURRENT_API_VERSION = 8
        // Replaced on each init call; until the first call, reading it directly throws.
        internal lateinit var INSTANCE: RefillSDK

        @JvmStatic
        fun isInitialized(): Boolean = ::INSTANCE.isInitialized

        @JvmStatic
        fun getInstance(): RefillSDK {
            if (isInitialized()) {
                return INSTANCE
            }
            // error() throws IllegalStateException with this message.
            error("RefillSdk not initialized. Call RefillSdk.init() first.")
        }

        @JvmStatic
        fun init(androidContext: Context, config: SDKConfig) {
            // Receives the context exactly as passed, before the SDK instance exists.
            HttpModule.setupErrorMessages(androidContext)
            // The application context is preferred, so modules do not keep an Activity alive; the
            // passed context is used only when applicationContext is null.
            INSTANCE = RefillSDK(
                androidContext.applicationContext ?: androidContext,
                config)
        }
    }
}
