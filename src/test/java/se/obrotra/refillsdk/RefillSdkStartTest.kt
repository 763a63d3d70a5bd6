/*
 * Starts the SDK under Robolectric with a plain Application and without SdkTestBase. It checks
 * that init loads the error messages from resources, that each module is reachable afterwards, and
 * that an intent is not handled when no callback schemes are configured.
 */
package se.obrotra.refillsdk

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.obrotra.refillsdk.config.EnvironmentConfig
import se.obrotra.refillsdk.config.LanguageConfig
import se.obrotra.refillsdk.config.SDKConfig
import se.obrotra.refillsdk.config.UrlCallbackConfig
import se.obrotra.refillsdk.config.UrlLaunchModeMethod
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.getDefaultErrorMessage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefillSdkStartTest {

    @Test
    fun initLoadsMessagesAndEveryModuleIsReachable() {
        val context = RuntimeEnvironment.getApplication()
        // Uses EMBEDDED launch mode and three callback schemes; the refillotp scheme is the one
        // the login links in AuthenticationTest use.
        RefillSDK.init(context, sdkConfig(UrlCallbackConfig(UrlLaunchModeMethod.EMBEDDED, "refillpayment", "refillsimreg", "refillotp")))

        val sdk = RefillSDK.getInstance()
        // OTHER's default message equals the app's general_error string, so init has read the
        // messages from the context.
        assertEquals(context.getString(R.string.general_error), ErrorType.OTHER.getDefaultErrorMessage())
        assertNotNull(sdk.contentModule.service)
        assertNotNull(sdk.productModule)
        assertNotNull(sdk.refillModule.authenticationService)
        assertNotNull(sdk.telemetryModule.userEventService)
        assertNotNull(sdk.simRegistrationModule.service)
    }

    @Test
    fun anIntentWithoutCallbackConfigIsNotHandled() {
        // The same configuration as above, only without callback schemes.
        RefillSDK.init(RuntimeEnvironment.getApplication(), sdkConfig(null))

        // The refill and SIM modules need the callback schemes; without them nothing is handled.
        assertFalse(RefillSDK.getInstance().onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("pay://success"))))
    }

    /**
     * Builds the configuration with logging off; only the callback config changes between the
     * tests.
     */
    private fun sdkConfig(urlCallbackConfig: UrlCallbackConfig?) = SDKConfig(
        "key", "se.talrimex.refill.android", "5.4.0", 50400000, "telenor",
        EnvironmentConfig.TEST, LanguageConfig.ENGLISH, "SE", urlCallbackConfig, enableLog = false
    )
}
