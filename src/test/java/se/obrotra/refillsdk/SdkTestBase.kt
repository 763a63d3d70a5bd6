package se.obrotra.refillsdk

import android.app.Application
import backend.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.obrotra.refillsdk.config.EnvironmentConfig
import se.obrotra.refillsdk.config.LanguageConfig
import se.obrotra.refillsdk.config.SDKConfig
import se.obrotra.refillsdk.config.UrlCallbackConfig
import se.obrotra.refillsdk.config.UrlLaunchModeMethod
import se.obrotra.refillsdk.http.result.Result

/**
 * Starts the stand-in backend on a free loopback port, points the SDK at it with the host setting
 * and starts the SDK the way the app does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class SdkTestBase {
    protected lateinit var backend: StandInBackend
    protected val sdk: RefillSDK get() = RefillSDK.getInstance()

    @Before
    fun startSdk() {
        backend = StandInBackend.start(0)
        System.setProperty("refillsdk.host", backend.baseUrl())
        RefillSDK.init(RuntimeEnvironment.getApplication(), config())
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("refillsdk.host")
    }

    protected fun config(launchMode: UrlLaunchModeMethod = UrlLaunchModeMethod.EMBEDDED) = SDKConfig(
        "key", "se.talrimex.refill.android", "5.4.0", 50400000, "telenor",
        EnvironmentConfig.TEST, LanguageConfig.ENGLISH, "SE",
        UrlCallbackConfig(launchMode, "refillpayment", "refillsimreg", "refillotp"), enableLog = false
    )

    protected fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    /** The body of a success; a failure fails the test with its messages. */
    protected fun <T : Any> Result<T>.body(): T = when (this) {
        is Result.Success -> body
        is Result.Failure -> throw AssertionError("$errorType: $errorMessage / $developerMessage")
    }

    /** Registers a customer with an OTP from the backend's outbox; the SDK then holds its session. */
    protected fun registerCustomer(email: String = "anna@example.com") = call {
        sdk.refillModule.authenticationService.registerRequestOtp(email).body()
        sdk.refillModule.authenticationService.registerWithOtp(email, backend.lastCode(email)).body()
    }
}
