package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Stand-in for androidx.lifecycle.ViewModel and its viewModelScope (lifecycle-viewmodel, an AAR not
 * at hand): the scope runs on the main dispatcher and is cancelled when the view model is cleared.
 */
abstract class ViewModel {
    internal var scope: CoroutineScope? = null
    internal var cleared = false

    /** As the real clear(), called by the owner when the screen is gone: cancels the scope. */
    fun clear() {
        synchronized(this) {
            cleared = true
            // No onCleared() runs here, unlike androidx; only the scope is cancelled.
            scope?.cancel()
        }
    }
}

val ViewModel.viewModelScope: CoroutineScope
    get() = synchronized(this) {
        // As the real one: a scope asked for after clear() comes cancelled.
        scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also {
            scope = it
            if (cleared) it.cancel()
        }
    }
