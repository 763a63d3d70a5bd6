package unnamed

import androidx.lifecycle.ViewModel

/** The log-in-with-password screen; its actions are StateActionHandler case 9, the log-in runs in LoginLambda. */
class LoginViewModel(@JvmField val navigator: AppNavigator, @JvmField val errors: ErrorReporter) : ViewModel() {
    /**
     * A var, because LoginState's fields are read-only and each change is a new copy.
     */
    var state = LoginState()
}
