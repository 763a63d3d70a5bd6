package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import se.obrotra.refillsdk.http.result.Result

// Waits for the job to finish, then runs the block in the same scope.
fun <T> runAfter(job: Job, block: suspend CoroutineScope.() -> T): suspend CoroutineScope.() -> Unit = {
    job.join()
    block()
}

// Runs the operation between its optional hooks; the after hook also runs when the operation fails.
fun runOperation(operation: Operation, executor: OperationExecutor): suspend CoroutineScope.() -> Unit = {
    try {
        // The before hook runs inside the try, so the after hook still runs if the before hook
        // itself throws.
        operation.beforeRun?.invoke()
        executor.execute(operation)
    } finally {
        operation.afterRun?.invoke()
    }
}

// Observes the source with handlers bound to the controller and the target.
fun observeSource(
    controller: EventController,
    source: EventSource,
    target: EventTarget,
): suspend CoroutineScope.() -> Unit = {
    observe(source, EventHandler(controller, target), CompletionHandler(controller, target))
}

// Takes the holder's current value under its lock and completes a pending request with it.
fun publishValue(holder: ValueHolder): suspend CoroutineScope.() -> Unit = {
    val impl = holder as ValueHolderImpl
    (lazyTracker.value as Tracker).track(impl, defaultTrackKey, impl.tag)
    impl.mutex.withLock {
        // The current value and the resumed request both read source.value under the lock, so a
        // waiting request receives the value just stored.
        impl.currentValue = impl.source.value
        impl.pendingRequest?.resume(impl.source.value)
        // Clearing the request ensures a continuation is resumed once; a later call with no
        // pending request only updates the current value.
        impl.pendingRequest = null
    }
}

// Resumes the continuation with the request's result, or with the failure it threw.
fun resumeWithResult(
    continuation: CancellableContinuation<Result<*>>,
    request: suspend () -> Result<*>,
): suspend CoroutineScope.() -> Unit = {
    continuation.resumeWith(runCatching { request() })
}
