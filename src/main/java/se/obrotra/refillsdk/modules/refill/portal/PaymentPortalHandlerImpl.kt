/*
 * Builds a payment portal URL from the configured environment, company, language and callback
 * scheme, then opens it in a Custom Tab or through an external intent. The outcome arrives either
 * as a callback intent carrying the configured scheme, handled by onNewIntent, or as an app resume
 * with no such intent, handled by onResumedAppLifecycle. Both callbacks rely on the listener and
 * method stored by launchPaymentPortal, and return early until a launch has happened. Each path
 * that reports a result clears that state, so later calls are ignored until the next launch.
 */
package se.obrotra.refillsdk.modules.refill.portal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.config.EnvironmentConfig
import se.obrotra.refillsdk.config.LanguageConfig
import se.obrotra.refillsdk.config.UrlCallbackConfig
import se.obrotra.refillsdk.config.UrlLaunchModeMethod
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.getDefaultErrorMessage
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentAction
import se.obrotra.refillsdk.modules.refill.entity.enum_.PaymentMethod
import androidx.browser.customtabs.CustomTabsIntent

internal class PaymentPortalHandlerImpl(
  private val urlCallbackConfig: UrlCallbackConfig,
  private val environment: EnvironmentConfig,
  private val company: CompanyConfig,
  private val language: LanguageConfig,
  private val enableLog: Boolean
) : PaymentPortalHandler {

  companion object {
    private const val TAG = "PaymentPortalHandler"
  }

  /**
   * A null listener or method means no launch is pending, and both callbacks then return at once.
   */
  private var activeResultListener: PaymentPortalResultListener? = null
  private var activePaymentMethod: PaymentMethod? = null
  /**
   * True while a callback intent is still expected. A resume that arrives during that time is
   * deferred once.
   */
  private var expectingNewIntent = false

  /**
   * Runs once, at construction, on the scheme that the callback parameter and onNewIntent both
   * use.
   */
  init {
    Util.verifyIntentFilterScheme(
      TAG,
      urlCallbackConfig.paymentPortalIntentFilterScheme
    )
  }

  /**
   * Parameters are appended in a fixed order. With method null and logging off, the URL ends in
   * "&transactionId=<id>&callback=<scheme>://".
   */
  private fun createPaymentPortalUri(
    action: PaymentAction,
    method: PaymentMethod? = null,
    transactionId: String
  ): Uri {
    val urlBuilder = StringBuilder(Util.withHostSetting(getPaymentPortalBaseUrl()))
    urlBuilder.append("?company=${getValueForPaymentPortal(company)}")
    urlBuilder.append("&language=${language.value}")
    urlBuilder.append("&action=${action.value}")
    urlBuilder.append("&transactionId=${transactionId}")

    method?.let { urlBuilder.append("&paymentMethod=${it.value}") }

    if (enableLog) {
      urlBuilder.append("&debug=true")
    }

    // The return address is the same scheme that onNewIntent compares against.
    urlBuilder.append("&callback=${urlCallbackConfig.paymentPortalIntentFilterScheme}://")

    return Uri.parse(urlBuilder.toString())
  }

  /**
   * Both mappings are exhaustive when expressions, so adding an enum constant will not compile
   * until it is mapped here.
   */
  private fun getPaymentPortalBaseUrl(): String =
    when (environment) {
      EnvironmentConfig.TEST -> "https://tsecure1.payments.example/webapps/payment-portal"
      EnvironmentConfig.STAGING -> "https://ssecure1.payments.example/webapps/payment-portal"
      EnvironmentConfig.PRODUCTION -> "https://secure.payments.example/webapps/payment-portal"
    }

  private fun getValueForPaymentPortal(companyConfig: CompanyConfig): String =
    when (companyConfig) {
      CompanyConfig.TELIA_SWEDEN -> "telia"
      CompanyConfig.TELIA_NORWAY -> "netcom"
      CompanyConfig.HALEBOP -> "halebop"
      CompanyConfig.TELENOR -> "telenor"
    }

  override fun launchPaymentPortal(
    context: Context,
    action: PaymentAction,
    activePaymentMethod: PaymentMethod,
    transactionId: String,
    activeResultListener: PaymentPortalResultListener
  ) {
    // State is stored before the launch, so the catch block can reach the listener and later
    // callbacks can match this launch.
    this.activeResultListener = activeResultListener
    this.activePaymentMethod = activePaymentMethod
    // Only PaymentMethod.SWISH starts with no callback intent expected, so its result is taken
    // from the resume alone.
    this.expectingNewIntent = activePaymentMethod != PaymentMethod.SWISH
    val uri = createPaymentPortalUri(
      action = action,
      method = activePaymentMethod,
      transactionId = transactionId
    )
    if (enableLog) {
      Log.d(TAG, "Launching payment portal with url: $uri")
    }
    try {
      // EMBEDDED opens a Custom Tab with its start animation bundle. EXTERNAL uses whatever intent
      // the config builds for the URI.
      when (urlCallbackConfig.resolveUrlLaunchMethod()) {
        UrlLaunchModeMethod.EMBEDDED -> {
          val embeddedIntent = CustomTabsIntent.Builder().build()
          val intent = embeddedIntent.intent
          intent.data = uri
          context.startActivity(intent, embeddedIntent.startAnimationBundle)
        }
        UrlLaunchModeMethod.EXTERNAL -> {
          context.startActivity(urlCallbackConfig.resolveExternalUrlLaunchIntent(uri))
        }
      }
    } catch (cause: Exception) {
      if (enableLog) {
        Log.d(TAG, "Could not open payment portal: ${cause.localizedMessage}")
      }
      this.activeResultListener?.onFailure(
        ErrorType.OTHER,
        cause.localizedMessage ?: getDefaultErrorMessage(ErrorType.OTHER),
        cause.message ?: "Could not open payment portal"
      )
      this.activeResultListener = null
      this.activePaymentMethod = null
      this.expectingNewIntent = false
    }
  }

  override fun onNewIntent(intent: Intent): Boolean {
    // Returning false lets the caller route the intent elsewhere when no launch is pending.
    if (activeResultListener == null || activePaymentMethod == null) return false

    if (enableLog) {
      Log.d(TAG, "Handling intent: $intent")
    }

    // The comparison is exact and case-sensitive. A null scheme counts as not ours.
    val isOurs = intent.scheme?.equals(urlCallbackConfig.paymentPortalIntentFilterScheme) ?: false
    if (isOurs) {
      // Any "success" substring anywhere in the data string counts as success. For example,
      // "<scheme>://result?status=success" does.
      val isSuccess = intent.dataString?.let { it.contains("success", false) } ?: false
      // The optional message query parameter becomes the user-facing failure text. Without it, the
      // default OTHER message is used.
      val message = intent.data?.getQueryParameter("message")

      activeResultListener?.let { listener ->
        if (isSuccess) {
          listener.onSuccess()
        } else {
          listener.onFailure(
            type = ErrorType.OTHER,
            userInfoMessage =
              if (message != null) {
                message
              } else {
                getDefaultErrorMessage(ErrorType.OTHER)
              },
            logMessage = "On new intent isSuccess=false"
          )
        }
      }

      activeResultListener = null
      this.activePaymentMethod = null
      this.expectingNewIntent = false
    } else if (enableLog) {
      Log.d(TAG, "Intent not ours to handle")
    }

    return isOurs
  }

  override fun onResumedAppLifecycle() {
    if (activeResultListener == null || activePaymentMethod == null) return

    // A resume can arrive before onNewIntent. The flag is cleared and the method runs again after
    // 1000 ms, and if the intent was handled in the meantime, the rerun returns early.
    if (expectingNewIntent) {
      if (enableLog) {
        Log.d(
          TAG,
          "Expecting onNewIntent() but got onResumedAppLifecycle()." +
            " Delaying the action for 1 second in case onNewIntent() gets called."
        )
      }
      this.expectingNewIntent = false
      Handler(Looper.getMainLooper()).postDelayed(
        { onResumedAppLifecycle() }, /* delay = */ 1000
      )
      return
    }

    if (enableLog) {
      Log.d(TAG, "Handling onResumedAppLifecycle()")
    }

    // The early return at the top ensures a non-null method. A resume with no intent means
    // cancellation for card or VIPPS, and success for SWISH.
    when (activePaymentMethod!!) {
      PaymentMethod.PAYMENT_CARD,
      PaymentMethod.VIPPS -> {
        activeResultListener?.onFailure(
          type = ErrorType.CANCELLED_BY_USER,
          userInfoMessage = getDefaultErrorMessage(ErrorType.CANCELLED_BY_USER),
          logMessage = "Cancelled by user"
        )
      }
      PaymentMethod.SWISH -> {
        activeResultListener?.onSuccess()
      }
    }

    // expectingNewIntent is already false on this path, so only the listener and method need
    // clearing.
    this.activeResultListener = null
    this.activePaymentMethod = null
  }
}
