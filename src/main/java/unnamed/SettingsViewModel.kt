package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.update
import se.talrimex.refill.android.presentation.screen.loggedin.settings.main.model.SettingsAction

/** The settings screen's state: b shows the confirm dialog, d the page's notice. */
data class iu3(@JvmField val b: Boolean = false, @JvmField val d: Boolean = false)

/**
 * The settings screen (ComposeUtils.SettingsScreen): its state t, and its actions (handleAction).
 * What confirming does is not in the tree (the settings content that opens the dialog is missing),
 * so both answers close the dialog.
 */
class SettingsViewModel(@JvmField val navigator: AppNavigator, @JvmField val errors: ErrorReporter, savedState: SavedStateStore) : ViewModel() {
    @JvmField
    val t = MutableStateFlow2(iu3())

    fun handleAction(action: SettingsAction) {
        when (action) {
            SettingsAction.Confirm, SettingsAction.Dismiss -> t.update { it.copy(b = false) }
            SettingsAction.DismissNotice -> t.update { it.copy(d = false) }
        }
    }
}

/** The settings screen's callbacks: 0 confirms the dialog, 1 dismisses it, 2 dismisses the notice. */
class hu3(private val viewModel: SettingsViewModel, private val kind: Int) : lf1 {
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

/** The settings page's content (its body is not in the tree; it shows nothing here). */
class os1(kind: Int, private val state: iu3, private val handleAction: nf1) : ComposeLambda {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = Unit
}

/** Restart lambdas of SettingsScreen and SettingsContent (never made: the composer has no restart scope). */
class h93(changed: Int, kind: Int, viewModel: SettingsViewModel)

class uu(state: iu3, handleAction: nf1, changed: Int, kind: Int)
