package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/** A text of the app's string resources. */
data class TextResource(@JvmField val resId: Int)

/** What the eSIM status screen shows: the text for the installation status, or none. */
data class EsimState(val text: TextResource? = null) {
    /**
     * The constructor as compiled for default arguments (EsimStatusLoader's calls): a set bit 0 of
     * [mask] leaves the text to its default. The masks name four more parameters; no code in the
     * tree reads them, so they have no field here.
     */
    constructor(text: TextResource?, mask: Int) : this(if (mask and 1 != 0) null else text)
}

/**
 * The eSIM status of one phone (EsimArguments, from its saved state): EsimStatusLoader fetches it
 * once when the view model is made; state is null until it has, and stays null when it failed
 * (the messenger shows why).
 */
class EsimViewModel(@JvmField val messenger: ErrorNotifier, handle: SavedStateHandle) : ViewModel() {
    val arguments: EsimArguments? = handle.navArgs<EsimArguments>()

    /**
     * Eagerly starts the loader as soon as the view model is made, not at the first collection.
     * The value is null until the loader emits.
     */
    @Suppress("UNCHECKED_CAST")
    val state: StateFlow<EsimState?> = flow(EsimStatusLoader(this, null) as suspend FlowCollector<EsimState?>.() -> Unit)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
