package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.update
import se.talrimex.refill.android.presentation.screen.loggedin.settings.main.model.SettingsAction
import kotlinx.coroutines.flow.MutableStateFlow

/** The settings screen's state: showDialog shows the confirm dialog, showNotice the page's notice. */
data class SettingsState(@JvmField val showDialog: Boolean = false, @JvmField val showNotice: Boolean = false)

/**
 * The settings screen (ComposeUtils.SettingsScreen): its state, and its actions (handleAction).
 * Both answers close the dialog.
 */
class SettingsViewModel(@JvmField val navigator: AppNavigator, @JvmField val errors: ErrorReporter, savedState: SavedStateStore) : ViewModel() {
    @JvmField
    val state = MutableStateFlow(SettingsState())

    fun handleAction(action: SettingsAction) {
        when (action) {
            // Both answers only close the dialog. showNotice keeps its value, and update applies
            // the change atomically.
            SettingsAction.Confirm, SettingsAction.Dismiss -> state.update { it.copy(showDialog = false) }
            SettingsAction.DismissNotice -> state.update { it.copy(showNotice = false) }
        }
    }
}

/** The settings screen's callbacks: 0 confirms the dialog, 1 dismisses it, 2 dismisses the notice. */
class SettingsCallback(private val viewModel: SettingsViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any {
        viewModel.handleAction(
            when (kind) {
                0 -> SettingsAction.Confirm
                1 -> SettingsAction.Dismiss
                else -> SettingsAction.DismissNotice
            },
        )
        return Unit
    }
}

/** The settings page's content (it shows nothing). */
class SettingsContentBody(kind: Int, private val state: SettingsState, private val handleAction: (Any?) -> Any?) : (Any?, Any?, Any?) -> Any? {
    /**
     * Draws nothing and returns Unit.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = Unit
}

/** Restart lambdas of SettingsScreen and SettingsContent (never made: the composer has no restart scope). */
class SettingsScreenRestart(changed: Int, kind: Int, viewModel: SettingsViewModel)

/**
 * Holds no fields, because its constructor parameters are not properties.
 */
class SettingsContentRestart(state: SettingsState, handleAction: (Any?) -> Any?, changed: Int, kind: Int)
