/*
 * Starts sync work for one request, either run through TargetRunner with the target or dispatched
 * directly on it as a DispatchTarget.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SyncLauncher(val target: Target, val request: SyncRequest) {
    suspend fun launchSync(scope: CoroutineScope) {
        val job = SyncTask(scope, request, null)
        TargetRunner.runWith(target, job)
    }

    suspend fun sendRequest(scope: CoroutineScope) {
        val task = RequestTask(scope, request, null, 0)
        (target as DispatchTarget).dispatch(task)
    }
}
