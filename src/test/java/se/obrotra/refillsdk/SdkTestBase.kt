package se.obrotra.refillsdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import backend.StandInBackend
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        // Port 0 lets the system choose a free port.
        backend = StandInBackend.start(0)
        // This is set before RefillSDK.init so that the SDK started there points at this backend.
        System.setProperty("refillsdk.host", backend.baseUrl())
        RefillSDK.init(RuntimeEnvironment.getApplication(), config())
    }

    @After
    fun stopBackend() {
        backend.stop()
        // Cleared so that a later test never reaches a stopped backend through an old host.
        System.clearProperty("refillsdk.host")
    }

    /**
     * The key, versions, company and language here are the values the header test expects.
     */
    protected fun config(launchMode: UrlLaunchModeMethod = UrlLaunchModeMethod.EMBEDDED) = SDKConfig(
        "key", "se.talrimex.refill.android", "5.4.0", 50400000, "telenor",
        EnvironmentConfig.TEST, LanguageConfig.ENGLISH, "SE",
        UrlCallbackConfig(launchMode, "refillpayment", "refillsimreg", "refillotp"), enableLog = false
    )

    /**
     * The suspend block runs to completion on the test thread before call returns.
     */
    protected fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    /** The body of a success; a failure fails the test with its messages. */
    protected fun <T : Any> Result<T>.body(): T = when (this) {
        is Result.Success -> body
        is Result.Failure -> throw AssertionError("$errorType: $errorMessage / $developerMessage")
    }

    /** Registers a customer with an OTP from the backend's outbox; the SDK then holds its session. */
    protected fun registerCustomer(email: String = "anna@example.com") = call {
        sdk.refillModule.authenticationService.registerRequestOtp(email).body()
        // The code is read from the outbox, so the request above must come first.
        sdk.refillModule.authenticationService.registerWithOtp(email, backend.lastCode(email)).body()
    }

    /**
     * Plays the browser for a job that opens a portal page (payment, SIM ID): [job] runs in the
     * background with an Activity, the page it opens is visited on the stand-in (with [outcome],
     * e.g. "cancel", as the user's choice) and the page's redirect is handed to onNewIntent.
     */
    protected fun <T> throughPortal(outcome: String? = null, job: suspend (Activity) -> T): T {
        val activity = newActivity()
        val result = inBackground { job(activity) }
        // The outcome is added with "&", which relies on the opened page URL already having a
        // query.
        val location = visit(openedPage(activity) + (outcome?.let { "&outcome=$it" } ?: ""))
        // The redirect is handed over as the app would receive it, which resumes the waiting job.
        sdk.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
        return awaitOnMain(result)
    }

    protected fun newActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The job runs off the test thread, so the test stays free to drive the main looper.
     */
    @OptIn(DelicateCoroutinesApi::class)
    protected fun <T> inBackground(job: suspend () -> T): Deferred<T> = GlobalScope.async { job() }

    /** The URL of the page the SDK opened from [activity] (a VIEW intent), waited for up to 10 s. */
    protected fun openedPage(activity: Activity): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // The page is opened through the main looper; idling it records the started activity.
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it.dataString!! }
            Thread.sleep(10)
        }
        throw AssertionError("No page was opened")
    }

    /** Waits up to 20 s for [result], running what the SDK posts on the main looper meanwhile. */
    protected fun <T> awaitOnMain(result: Deferred<T>): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            // idleFor advances the main looper's clock, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // After the deadline, await blocks until a result exists, or rethrows the job's failure.
        return runBlocking { result.await() }
    }
}

/** Visits [url] without following redirects and gives the redirect's Location. */
fun visit(url: String): String =
    OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build()).execute()
        .use { it.header("Location") ?: throw AssertionError("No redirect from $url: ${it.code}") }
