package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import se.talrimex.refill.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Shows messages to the user: a text, or the id of a string resource. */
interface ErrorNotifier {
    fun report(message: String?)

    fun showMessage(resId: Int)

    companion object {
        /** report(message) as the compiled suspend calls of the Kotlin files make it; it never suspends. */
        @JvmStatic
        fun showError(notifier: ErrorNotifier, message: String?, continuation: Continuation<*>?): Any {
            notifier.report(message)
            // Returns Unit rather than the suspend marker, so the caller goes on at once.
            return Unit
        }

        /** The general error message, as showError; it never suspends. */
        @JvmStatic
        fun showDefaultError(notifier: ErrorNotifier, continuation: Continuation<*>?): Any {
            // Also returns Unit, so the caller never suspends here.
            notifier.showMessage(R.string.unexpected_error)
            return Unit
        }
    }
}

/**
 * The app's message service (one for the app, from Koin): what the view models report is kept in
 * order, and the navigation host shows each message once, as a snackbar would.
 */
class ErrorReporter : ErrorNotifier {
    /**
     * Each message replaces the list with a longer one, so the flow emits even for a repeated
     * text.
     */
    private val list = MutableStateFlow<List<Any>>(emptyList())
    /**
     * How many messages have already been handed to the host. Only takeUnshown moves it.
     */
    private var shown = 0

    /** The messages so far: Strings, and Ints for string resources. */
    val messages: StateFlow<List<Any>> get() = list

    /** The messages the host has not shown yet; from now on they count as shown. */
    fun takeUnshown(): List<Any> {
        val all = list.value
        // With 5 messages and shown at 3, it returns the last 2 and sets shown to 5.
        return all.drop(shown).also { shown = all.size }
    }

    override fun report(message: String?) {
        // A null message is kept as an empty string, so each report adds exactly one entry.
        list.value = list.value + (message ?: "")
    }

    override fun showMessage(resId: Int) {
        // Kept as an Int so the host can tell a resource id from a text.
        list.value = list.value + resId
    }

    companion object {
        @JvmStatic
        fun showError(reporter: ErrorReporter, message: String?) = reporter.report(message)

        /**
         * Fetches the phone of [number] again from the backend with its orders (the SDK asks for a phone
         * by its id), so the SDK holds its new orders (the checkout's use after an order); the result,
         * or the suspend marker when the call suspended.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun refreshPhone(reporter: ErrorReporter, number: String, continuation: Continuation<Any?>?): Any? =
            suspend { ServiceLocator.phoneService().getPhone(PhoneLookup.find(number)?.id ?: number, true) }
                .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

        /** Fetches the customer's phones again from the backend (after an order of a new eSIM), as refreshPhone. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun refreshAll(reporter: ErrorReporter, continuation: Continuation<Any?>?): Any? =
            suspend { ServiceLocator.phoneService().getPhonesForCustomer(true) }
                .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
