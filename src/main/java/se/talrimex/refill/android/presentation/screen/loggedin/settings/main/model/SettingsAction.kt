package se.talrimex.refill.android.presentation.screen.loggedin.settings.main.model

/** What the settings screen sends its view model: the confirm dialog's two answers, and the dismissal of its notice. */
sealed interface SettingsAction {
    object Confirm : SettingsAction

    object Dismiss : SettingsAction

    /**
     * Closes the notice; the dialog's answers are Confirm and Dismiss.
     */
    object DismissNotice : SettingsAction
}
