/*
 * Suspend wrappers that forward input handling, input tracking and gesture waiting between an
 * InputScope and an InputHandler.
 */
package unnamed

internal suspend fun handleInputCoroutine(handler: InputHandler, scope: InputScope) {
    handler.handleInput(scope)
}

internal suspend fun trackInputCoroutine(handler: InputHandler, scope: InputScope) {
    handler.trackInput(scope)
}

internal suspend fun awaitGesturesCoroutine(handler: InputHandler, scope: InputScope) {
    scope.awaitGestures(InputCallback(handler, 1))
}
