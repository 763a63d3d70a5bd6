/*
 * Runs suspend operations in order within a scope, collecting each Result, then passes a summary
 * Result and the full list to optional callbacks, on the main dispatcher if requested.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import se.obrotra.refillsdk.http.result.Result

internal class AwaitAllLambda(
    private val operations: Array<suspend () -> Result<*>>,
    private val parallel: Boolean,
    private val onAllComplete: ((List<Result<*>>) -> Unit)?,
    private val onResult: ((Result<*>) -> Unit)?,
    private val notifyOnMain: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val results = mutableListOf<Result<*>>()

        for (operation in operations) {
            // Once the scope is inactive, remaining operations are skipped, so results may be
            // shorter than operations.
            if (scope.isActive) {
                if (parallel) {
                    // Runs in a child coroutine, awaited before the next operation starts
                    val deferred = scope.async {
                        operation()
                    }
                    results.add(deferred.await())
                } else {
                    results.add(operation())
                    // Stops at the first unsuccessful result
                    if (!results.last().isSuccess) {
                        break
                    }
                }
            }
        }

        if (onAllComplete != null || onResult != null) {
            val index = results.indexOfFirst { it.isFailure }
            // The summary is the first failure: [Success, Failure A, Failure B] reports Failure A,
            // and no failures yield a fixed Success message.
            val result = if (index == -1) Result.Success("All calls completed successfully.") else results[index]
            if (notifyOnMain) {
                withContext(Dispatchers.Main) {
                    onResult?.invoke(result)
                    onAllComplete?.invoke(results)
                }
                return
            }
            // Without main-thread delivery, callbacks fire only while the scope is active;
            // onResult runs before onAllComplete in both paths.
            if (scope.isActive) {
                onResult?.invoke(result)
                onAllComplete?.invoke(results)
            }
        }
    }
}
