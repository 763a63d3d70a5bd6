/*
 * Covers the RefillSDK object itself rather than one module: global error listeners, the call
 * tracking behind initCall and initCalls, the request headers, and how intents and app resumes
 * reach the modules. Errors are provoked on the test backend by ending a session over raw HTTP,
 * switching on maintenance and raising the minimum app version. The SDK delivers listener
 * callbacks on the main looper, so they are only seen after the Robolectric main looper is idled.
 * Background calls are watched by polling numRunningCalls or by draining a LinkedBlockingQueue
 * with a timeout.
 */
package se.obrotra.refillsdk

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import se.obrotra.refillsdk.http.GlobalErrorListener
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.simregistration.entity.SimStatus

class SdkCallsTest : SdkTestBase() {

    /** Records each error it is told of, with whether it was told on the main thread. */
    private class Recorder : GlobalErrorListener {
        val heard = mutableListOf<String>()
        /**
         * Appends " off main" when called from another thread, so an expected list of bare kinds
         * only matches if every callback came on the main looper.
         */
        private fun hear(kind: String) { heard += kind + if (Looper.myLooper() == Looper.getMainLooper()) "" else " off main" }
        override fun onAuthorizationError(message: String) = hear("authorization")
        override fun onDownForMaintenanceError(message: String) = hear("maintenance")
        override fun onEndOfLifeError(message: String) = hear("end of life")
    }

    private fun fetchToggles() = call { sdk.refillModule.featureTogglesService.getFeaturesToggles() }

    /**
     * Polls every 10 ms for up to 10 s; once the deadline passes, check throws
     * IllegalStateException and fails the test.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun globalErrorListenersAreToldOnTheMainThread() {
        val told = Recorder()
        val removed = Recorder()
        // Delegates every callback to a throwaway Recorder except the authorization one, which
        // removes this listener while the SDK is notifying listeners.
        val leaving = object : GlobalErrorListener by Recorder() {
            override fun onAuthorizationError(message: String) = sdk.removeGlobalErrorListener(this)
        }
        // told is added twice, yet it ends with exactly one entry per error, so the duplicate
        // registration is not notified twice.
        listOf(leaving, told, told, removed).forEach(sdk::addGlobalErrorListener)
        // removed is dropped before any error occurs, so it must hear nothing.
        sdk.removeGlobalErrorListener(removed)

        // The session ends on the backend (as from another device); the SDK's next call gets 401.
        val customer = registerCustomer()
        // The DELETE goes straight to the backend through OkHttp, bypassing the SDK, so the token
        // the SDK holds becomes stale.
        OkHttpClient().newCall(Request.Builder().url("${backend.baseUrl()}/Api/api/telenor/v1/session/${customer.sessionToken}")
            .header("x-obrotra-sessiontoken", customer.sessionToken!!).delete().build()).execute().close()
        assertEquals(ErrorType.UNAUTHORIZED, (call { sdk.refillModule.customerService.getCustomer(customer.id) } as Result.Failure).errorType)
        // The 401 also marks the stored customer as logged out locally.
        assertFalse(sdk.refillModule.repository.getCustomer()!!.isLoggedInLocally)

        backend.maintenance(true)
        assertEquals(ErrorType.DOWN_FOR_MAINTENANCE, (fetchToggles() as Result.Failure).errorType)
        backend.maintenance(false)
        // This is one above the 50400000 version the config sends, and the backend then answers
        // END_OF_LIFE.
        backend.minimumAppVersion(50400001)
        assertEquals(ErrorType.END_OF_LIFE, (fetchToggles() as Result.Failure).errorType)
        // Listener callbacks are posted to the main looper, and idling runs them before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("authorization", "maintenance", "end of life"), told.heard)
        assertTrue(removed.heard.isEmpty())

        // The minimum version is still raised, so the next fetch fails again, but with no
        // listeners left told stays at 3 entries.
        sdk.clearGlobalErrorListeners()
        fetchToggles()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, told.heard.size)
    }

    @Test
    fun callsAreTrackedAndCancelledByTheirActionName() {
        // Each background call puts its Result here, so the outcomes can be read after
        // cancellation.
        val results = LinkedBlockingQueue<Result<*>>()
        synchronized(backend) { // the stand-in answers no request while its lock is held
            // Both calls block at the backend while the lock is held, so both stay counted as
            // running.
            repeat(2) { sdk.initCall({ results.put(sdk.refillModule.featureTogglesService.getFeaturesToggles()) }) }
            waitUntil { sdk.numRunningCalls == 2 }
            // Calls are tracked by the action name the service reports, getFeatureToggles, not by
            // the Kotlin method name getFeaturesToggles.
            assertTrue(sdk.isCallQueuedOrRunning("getFeatureToggles"))
            assertFalse(sdk.isCallQueuedOrRunning("getCustomer"))

            // cancelCall ends only one of the two calls with that name, since the count drops from
            // 2 to 1.
            sdk.cancelCall("getFeatureToggles")
            waitUntil { sdk.numRunningCalls == 1 }
            sdk.cancelAllCalls()
            waitUntil { sdk.numRunningCalls == 0 }
        }
        // Each cancelled call still delivers a Result, a Failure of type RESPONSE_EMPTY, one for
        // each of the two calls.
        repeat(2) { assertEquals(ErrorType.RESPONSE_EMPTY, (results.poll(10, SECONDS) as Result.Failure).errorType) }
        // After cancelAllCalls and the lock's release, the SDK still serves a new call.
        assertTrue(fetchToggles().isSuccess)
    }

    @Test
    fun initCallAndInitCallsRunWorkWithCentralErrorHandling() {
        val events = LinkedBlockingQueue<String>()
        // Typed as suspend () -> Any? to match the actions vararg of initCalls.
        val toggles: suspend () -> Any? = { events.put("toggles " + sdk.refillModule.featureTogglesService.getFeaturesToggles().isSuccess) }
        val failing: suspend () -> Any? = { error("no toggles") }
        // Each read waits up to 10 s and returns null on timeout, which then fails the comparison.
        fun next() = events.poll(10, SECONDS)

        // Both toggles actions report before onFinish runs; the spread operator passes the array
        // as the vararg.
        sdk.initCalls(onFinish = { events.put("finished"); true }, actions = *arrayOf(toggles, toggles))
        assertEquals(listOf("toggles true", "toggles true", "finished"), List(3) { next() })
        // With concurrency false the actions run in order. failing throws first and onError fires.
        // Neither toggles nor onFinish adds anything, or the next events and the final null check
        // would not match.
        sdk.initCalls(concurrency = false, onError = { events.put("error"); true }, onFinish = { events.put("finished"); true }, actions = *arrayOf(failing, toggles))
        assertEquals("error", next())
        sdk.initCall(toggles)
        assertEquals("toggles true", next())
        sdk.initCall(failing, onError = { events.put("initCall error"); true })
        assertEquals("initCall error", next())
        // Nothing else arrives within 200 ms, so no stray finished or toggles event was queued.
        assertNull(events.poll(200, MILLISECONDS))
    }

    @Test
    fun everyRequestCarriesTheObrotraHeaders() {
        // Only this call's headers are checked; internal-api-method-name carries the service's
        // action name.
        call { sdk.refillModule.customerService.validateStudent("200001011234") }.body()
        // The expected values mirror the SDKConfig built in the base class, plus the SDK and API
        // versions the SDK adds itself.
        assertEquals(
            mapOf(
                "x-obrotra-inflow" to "Android", "x-obrotra-api-key" to "key", "x-obrotra-sdk-version" to "2.4.1",
                "x-obrotra-application" to "se.talrimex.refill.android", "x-obrotra-version" to "50400000",
                "x-obrotra-marketing-version" to "5.4.0", "x-obrotra-company" to "telenor", "x-obrotra-api-version" to "8",
                "x-obrotra-environment" to "test", "x-obrotra-language" to "en", "x-obrotra-country" to "SE",
                "internal-api-method-name" to "validateStudent"
            ),
            backend.lastHeaders().filterKeys { it.startsWith("x-obrotra-") || it.startsWith("internal-") }
        )
        // A call through the SIM registration module carries its own method name and the same API
        // key.
        call { sdk.simRegistrationModule.service.getSimRegistrationStatus("+46701234567") }.body()
        assertEquals("getSimRegistrationStatus", backend.lastHeaders()["internal-api-method-name"])
        assertEquals("key", backend.lastHeaders()["x-obrotra-api-key"])
    }

    @Test
    fun intentsAndResumesAreHandedToTheModules() {
        // With no registration in progress, the SIM callback intent is not consumed and
        // onNewIntent returns false.
        assertFalse(sdk.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("refillsimreg://done"))))

        // A resume with no callback intent: the SIM portal counts as left by the user.
        val activity = newActivity()
        // registerPhoneNumber suspends until the portal's outcome arrives, so it runs in the
        // background.
        val left = inBackground { sdk.simRegistrationModule.service.registerPhoneNumber(activity, "+46709999999") }
        openedPage(activity)
        sdk.onResumedAppLifecycle()
        // awaitOnMain keeps idling the main looper while it waits, which lets the SDK deliver the
        // failure.
        assertTrue(awaitOnMain(left).isFailure)

        // The portal's callback intent: the SIM module takes it and fetches the new status.
        val done = throughPortal { sdk.simRegistrationModule.service.registerPhoneNumber(it, "+46709999999") }
        // The number starts out needing identification, and after the callback the backend reports
        // it as already registered.
        assertEquals(SimStatus.ALREADY_REGISTERED, done.body().simStatus)
    }
}
