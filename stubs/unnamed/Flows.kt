package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Stand-ins for kotlinx.coroutines.flow under lost names: Flow and rl0 are kotlinx's Flow, SafeFlow and
// aa1 are onEach(action), FlowLauncher.launchIn and qq0.D are launchIn. Each hands on to the real one.

interface Flow<T> : kotlinx.coroutines.flow.Flow<T>

interface rl0<T> : Flow<T>

/** A kotlinx flow seen under the lost names. */
open class FlowView<T>(flow: kotlinx.coroutines.flow.Flow<T>) : rl0<T>, kotlinx.coroutines.flow.Flow<T> by flow

/** onEach(action): the action is a suspend (value) -> Unit compiled as a Function2 with the continuation. */
@Suppress("UNCHECKED_CAST")
open class SafeFlow(flow: kotlinx.coroutines.flow.Flow<Any?>, action: Any, kind: Int) :
    FlowView<Any?>(flow.onEach(action as suspend (Any?) -> Unit))

class aa1(flow: kotlinx.coroutines.flow.Flow<Any?>, action: Any, kind: Int) : SafeFlow(flow, action, kind)

object FlowLauncher {
    @JvmStatic
    fun launchIn(flow: kotlinx.coroutines.flow.Flow<*>, scope: CoroutineScope): Job = flow.launchIn(scope)
}

object qq0 {
    @JvmStatic
    fun D(flow: kotlinx.coroutines.flow.Flow<*>, scope: CoroutineScope): Job = flow.launchIn(scope)

    /**
     * Koin's resolveViewModel (the same obfuscated name serves it): the view model of the destination
     * [store] is (a BackStackEntry), made once from the app's Koin with that destination's saved state.
     */
    @JvmStatic
    fun H(kclass: kotlin.reflect.KClass<*>, store: Any?, extras: Any?, scope: Any?): Any {
        val entry = store as BackStackEntry
        return entry.viewModel ?: GlobalDiContext.current.get<androidx.lifecycle.ViewModel>(kclass, null) {
            org.koin.core.parameter.parametersOf(entry.savedState)
        }.also { entry.viewModel = it }
    }
}
