package unnamed

import androidx.lifecycle.ViewModel

/**
 * Stand-in for Navigation's NavBackStackEntry: one destination on the back stack, its route, the
 * saved state its view model is made with, and that view model once the host has made it (cleared
 * when the entry leaves the stack).
 */
class BackStackEntry(val route: Any) {
    val savedState: SavedStateStore = SavedStateStore.of(route)
    var viewModel: ViewModel? = null
}
