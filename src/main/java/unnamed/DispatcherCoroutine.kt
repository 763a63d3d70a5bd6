/*
 * Two suspend wrappers dispatch work on a DialectDispatcher, one at Priority.Default and one at
 * Priority.UserInput.
 */
package unnamed

internal suspend fun dispatchDefaultCoroutine(dispatcher: DialectDispatcher) {
    dispatcher.dispatch(Priority.Default)
}

internal suspend fun dispatchUserInputCoroutine(dispatcher: DialectDispatcher) {
    dispatcher.dispatch(Priority.UserInput)
}
