package unnamed

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result

/**
 * The activity's view model, which MainActivity's lazyDelegate gets from Koin. It picks the first
 * destination: home when the SDK holds a logged-in customer, the password log-in otherwise. It
 * fetches the SDK's content texts (in the
 * SDK's language), which the screens translate their titles with; the splash stays until that fetch
 * has ended, and a failure is reported.
 */
class MainViewModel(navigator: AppNavigator, errors: ErrorReporter) {
    /**
     * Volatile so that reads from isReady see the write made inside the coroutine.
     */
    @Volatile
    private var ready = false

    init {
        // Only when the back stack is empty, so a re-made view model keeps the current
        // destination.
        if (navigator.current == null) {
            val customer = ServiceLocator.session().customer
            navigator.navigate(if (customer != null && customer.isLoggedInLocally) HomeNavigation else OtpNavigationTarget)
        }
        MainScope().launch {
            val result = RefillSDK.getInstance().contentModule.service.getAll()
            if (result is Result.Failure) errors.report(result.errorMessage)
            // Set after a failure as well, so a failed fetch never holds the splash.
            ready = true
        }
    }

    fun isReady() = ready
}
