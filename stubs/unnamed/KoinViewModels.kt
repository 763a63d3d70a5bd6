package unnamed

object KoinViewModels {
    /**
     * Koin's resolveViewModel: the view model of the destination
     * [store] is (a BackStackEntry), made once from the app's Koin with that destination's saved state.
     */
    @JvmStatic
    fun resolveViewModel(kclass: kotlin.reflect.KClass<*>, store: Any?, extras: Any?, scope: Any?): Any {
        val entry = store as BackStackEntry
        return entry.viewModel ?: GlobalDiContext.current.get<androidx.lifecycle.ViewModel>(kclass, null) {
            org.koin.core.parameter.parametersOf(entry.savedState)
        }.also { entry.viewModel = it }
    }
}
