@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

// Stand-ins for Compose's MutableState and a state flow's read-only view under the lost names the
// files use. Each is the real kotlinx MutableStateFlow: MutableValue is Compose's mutableStateOf
// (built by SnapshotStates); StateFlowView sees the flow it was made of (source).

/** Compose's MutableState (value, getValue/setValue from Java), observable as a state flow. */
class MutableValue<T>(value: T) : MutableStateFlow<T> by MutableStateFlow(value)

/** The read-only view the screens get; Kotlin code of the owner updates the same flow through it. */
open class StateFlowView<T>(@JvmField val source: MutableStateFlow<T>) : MutableStateFlow<T> by source

object SnapshotStates {
    @JvmStatic
    fun <T> newStateHolder(value: T) = MutableValue(value)
}
