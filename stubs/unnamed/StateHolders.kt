@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

// Stand-ins for kotlinx.coroutines' MutableStateFlow and its read-only view, and Compose's
// MutableState, under the lost names the files use. Each is the real kotlinx MutableStateFlow:
// MutableStateFlow2, StateHolder, MutableValueFlow and t14 (h = compareAndSet) hold a value;
// StateFlowView, ReadOnlyState and wb3 (o = source) see the flow they were made of; MutableValue is
// Compose's mutableStateOf. The factories StateFlows, wu1, StateFactory and SnapshotStates build them.

open class MutableStateFlow2<T>(value: T) : MutableStateFlow<T> by MutableStateFlow(value)

class StateHolder<T>(value: T) : MutableStateFlow2<T>(value)

class MutableValueFlow<T>(value: T) : MutableStateFlow2<T>(value)

class t14<T>(value: T) : MutableStateFlow2<T>(value) {
    fun h(expect: T, update: T): Boolean = compareAndSet(expect, update)
}

/** Compose's MutableState (value, getValue/setValue from Java), observable as a state flow. */
class MutableValue<T>(value: T) : MutableStateFlow2<T>(value)

/** The read-only view the screens get; Kotlin code of the owner updates the same flow through it. */
open class StateFlowView<T>(@JvmField val source: MutableStateFlow2<T>) : MutableStateFlow<T> by source

class ReadOnlyState<T>(source: MutableStateFlow2<T>) : StateFlowView<T>(source)

class wb3<T>(@JvmField val o: t14<T>) : StateFlowView<T>(o)

object StateFlows {
    @JvmStatic
    fun <T> create(value: T) = StateHolder(value)

    @JvmStatic
    fun <T> mutableStateFlow(value: T) = MutableValueFlow(value)
}

object wu1 {
    @JvmStatic
    fun <T> i(value: T) = t14(value)
}

object StateFactory {
    @JvmStatic
    fun <T> mutableStateOf(value: T) = MutableStateFlow2(value)
}

object SnapshotStates {
    @JvmStatic
    fun <T> newStateHolder(value: T) = MutableValue(value)
}
