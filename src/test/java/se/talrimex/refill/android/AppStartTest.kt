/*
 * Starts the app the way a user does: the application class's onCreate runs under Robolectric, and
 * then MainActivity is launched. It checks that the SDK takes the device language and that a
 * failed text fetch at start still releases the splash with a message. It also checks that
 * callback intents given to MainActivity reach the SDK.
 */
package se.talrimex.refill.android

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.obrotra.refillsdk.RefillSDK
import se.talrimex.refill.android.presentation.MainActivity
import unnamed.GlobalDiContext

/** The program as its users start it: the Application's onCreate, then MainActivity. */
class AppStartTest : AppTestBase() {

    @Test
    @Config(qualifiers = "sv")
    fun theAppStartsItsContainerAndTheSdkInTheDevicesLanguage() {
        assertTrue(RuntimeEnvironment.getApplication() is TelenorApplication)
        val activity = launch()

        assertNotNull(GlobalDiContext.current)
        assertNotNull(activity.composer)
        // Any SDK call shows the language header it sends.
        runBlocking { RefillSDK.getInstance().refillModule.featureTogglesService.getFeaturesToggles() }
        assertEquals("sv", backend.lastHeaders()["x-obrotra-language"])
    }

    @Test
    fun aFailedFetchOfTheTextsIsReportedAndReleasesTheSplash() {
        // Maintenance makes the start-up text fetch fail.
        backend.maintenance(true)
        launch() // returns once the splash is released
        // The single message is the maintenance error's text.
        assertEquals(listOf("Down for maintenance"), messages)
    }

    @Test
    fun aCallbackIntentGivenToTheActivityReachesTheSdk() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var received: String? = null
        runBlocking {
            // loginRequestOtp takes a callback that receives the code from a later callback
            // intent.
            RefillSDK.getInstance().refillModule.authenticationService.loginRequestOtp("anna@example.com") { received = it }
        }

        // newIntent delivers the intent to the running activity, which hands it to the SDK, and
        // the SDK passes 123456 to the callback.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("refillotp://123456")))

        assertEquals("123456", received)
    }
}
