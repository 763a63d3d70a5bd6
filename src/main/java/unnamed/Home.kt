package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableStateFlow

// The home screen (HomeNavigation) in the shapes LambdaDispatcher's home opcodes use: the list's
// content (12), its actions (11) and its store's registration (10). The sections show nothing.

/** What the home list shows: the customer's phones. */
data class HomeContent(@JvmField val phones: List<PhoneInfo>)

enum class HomeSection { TopUp, TopUpLatest, Subscribe, History, Messages, SimSettings, MobileOffer }

/** One item of the home list (kind 0 the banner, 5 the balance, the others a section); it shows nothing. */
class HomeSectionContent(@JvmField val content: HomeContent, @JvmField val listener: (Any?) -> Any?, @JvmField val kind: Int) :
    (Any?, Any?, Any?) -> Any {
    /**
     * Returns Unit and records nothing.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = Unit
}

/** An action of the home list. */
interface HomeAction

/** Pull to refresh: sets the refresh flag instead of reaching the store. */
object RefreshAction : HomeAction

/** Takes the home list's other actions, in order. */
class HomeStore {
    val actions = MutableStateFlow<List<HomeAction>>(emptyList())

    fun dispatch(action: HomeAction) {
        // Each dispatch replaces the list, so the flow emits every action, including a repeated
        // one.
        actions.value += action
    }
}

/**
 * The home screen's view model: its content from the customer the SDK holds, the refresh flag (set
 * when the view model is made and by a pull, it fetches the phones again, then falls) and the store.
 */
class HomeViewModel(@JvmField val navigator: AppNavigator, @JvmField val errors: ErrorReporter, savedState: SavedStateStore) : ViewModel() {
    val content = MutableStateFlow(contentOfCustomer())
    /**
     * Starts true, so the phones are fetched once as soon as the view model is made.
     */
    val refreshing = MutableValue(true)
    val store = HomeStore()

    init {
        // Only true values run the fetch. The false set at the end is dropped by the filter.
        refreshing.filter { it }.onEach {
            val result = ServiceLocator.phoneService().getPhonesForCustomer(true)
            if (result is se.obrotra.refillsdk.http.result.Result.Failure) errors.report(result.errorMessage)
            // The content is rebuilt even after a failure, from whatever the session then holds.
            content.value = contentOfCustomer()
            // Falling after each fetch lets the next pull set the flag to true again.
            refreshing.value = false
        }.launchIn(viewModelScope)
    }

    private fun contentOfCustomer() =
        HomeContent(ServiceLocator.session().customer?.phonesOrdered().orEmpty().map { PhoneMapper.toPhoneInfo(it) })
}
