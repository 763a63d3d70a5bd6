/*
 * Logs in with a username and password through the located authentication service, then updates
 * the given view model: both outcomes clear identifyViaPhoneNumber, success navigates home and
 * failure reports the error message.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import se.obrotra.refillsdk.http.result.Result

internal class LoginLambda(
    private val username: String, 
    private val password: String, 
    private val viewModel: LoginViewModel
    ) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val authenticationService = ServiceLocator.authenticationService()
        
        // The state reset is repeated in each branch so it happens whether login succeeds or
        // fails.
        when (val result = authenticationService.loginWithPassword(username, password)) {
            is Result.Success -> {
                viewModel.state = viewModel.state.copy(
                    identifyViaPhoneNumber = false
                )
                viewModel.navigator.navigate(HomeNavigation)
            }
            is Result.Failure -> {
                viewModel.state = viewModel.state.copy(
                    identifyViaPhoneNumber = false
                )
                viewModel.errors.report(result.errorMessage)
            }
        }
    }
}
