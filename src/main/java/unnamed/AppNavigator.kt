package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Moves between the app's destinations, each named by its route object. */
interface Navigator {
    fun navigate(route: Any)

    /**
     * Forwards to navigate, so overriding navigate changes both.
     */
    fun navigateTo(route: Any) = navigate(route)

    fun navigateBack()

    /**
     * Forwards to navigateBack.
     */
    fun back() = navigateBack()
}

/** The navigator under the names the view models and screens take it by. */
interface Router : Navigator

interface NavigatorHost : Navigator

interface ProductHost : Navigator

/**
 * The app's navigator (one for the app, from Koin): a back stack of route objects that the
 * navigation host (MainContentLambda) shows the top of. Going home clears the stack below home
 * (after a login there is nothing to go back to); going back from the last destination keeps it.
 */
class AppNavigator : Router, NavigatorHost, ProductHost {
    private val stack = MutableStateFlow<List<BackStackEntry>>(emptyList())

    val backStack: StateFlow<List<BackStackEntry>> get() = stack

    val current: BackStackEntry? get() = stack.value.lastOrNull()

    override fun navigate(route: Any) {
        val entry = BackStackEntry(route)
        // HomeNavigation replaces the whole stack, so back from home goes nowhere. Any other route
        // is pushed, even one equal to the top.
        if (route == HomeNavigation) replaceAll(listOf(entry)) else stack.value = stack.value + entry
    }

    override fun navigateBack() {
        val entries = stack.value
        // With one entry or none, back does nothing, so the stack never empties once a route has
        // been shown.
        if (entries.size > 1) replaceAll(entries.dropLast(1))
    }

    /** Puts [entries] in place of the stack; the view models of the entries that leave are cleared. */
    private fun replaceAll(entries: List<BackStackEntry>) {
        // Compared with equals, so an entry kept in the new list keeps its view model.
        val left = stack.value.filter { it !in entries }
        stack.value = entries
        // Cleared after the new stack is published, so observers never see an entry whose view
        // model is already cleared.
        left.forEach { it.viewModel?.clear() }
    }
}
