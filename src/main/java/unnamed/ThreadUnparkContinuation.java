/*
 * Coroutine that wakes a thread blocked waiting for it, calling LockSupport.unpark when it
 * completes. Completion on the waiting thread itself skips the unpark, since that thread is
 * running and not parked.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadUnparkContinuation extends CoroutineBase {
    public final Thread waiter;
    public final EventLoopRef continuation;

    public ThreadUnparkContinuation(CoroutineContextRef context, Thread waiter, EventLoopRef continuation) {
        super(context, true);
        this.waiter = waiter;
        this.continuation = continuation;
    }

    @Override
    public final void afterCompletion(Object state) {
        Thread currentThread = Thread.currentThread();
        Thread thread = this.waiter;
        // wake the blocked thread unless completion happened on it
        if (!Equality.same(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
