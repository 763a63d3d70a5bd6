/*
 * runInScope emits a closed event inside the holder's scope context while the closed flag is
 * unset, and throws IllegalStateException otherwise.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun SessionHolder.closeSession() {
    close()
    }

suspend fun ScopeHolder.runInScope() =
    if (!closed.get()) {
            withContext(scope) {
                    emitClosed()
                }
        } else error("This scope has already been closed.")

suspend fun FlowCollector<ScopeEvent>.emitScopeClosed() {
    emit(ScopeEvent(true))
}
