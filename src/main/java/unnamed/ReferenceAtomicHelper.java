/*
 * Supplies the atomic operations a future needs by locking on the future object instead of using
 * hardware compare-and-swap. Each compare-and-set replaces a field only while it still holds the
 * expected reference. The two exchange methods install a TOMBSTONE sentinel and return the
 * previous list. setNext and setThread write their node fields without taking any lock.
 */
package unnamed;

public final class ReferenceAtomicHelper extends AtomicOperations {
    @Override
    public final CallbackNode exchangeWaiters(FutureCore future) {
        CallbackNode waiters;
        synchronized(future) {
            waiters = future.waiters;
            // An already tombstoned list is left in place, so a repeat exchange just returns
            // TOMBSTONE again.
            if (waiters != CallbackNode.TOMBSTONE) {
                future.waiters = CallbackNode.TOMBSTONE;
            }
        }

        return waiters;
    }

    @Override
    public final ThreadNode exchangeListeners(FutureCore future) {
        ThreadNode listeners;
        synchronized(future) {
            listeners = future.listeners;
            if (listeners != ThreadNode.TOMBSTONE) {
                future.listeners = ThreadNode.TOMBSTONE;
            }
        }

        return listeners;
    }

    @Override
    public final void setNext(ThreadNode node, ThreadNode next) {
        node.next = next;
    }

    @Override
    public final void setThread(ThreadNode node, Thread thread) {
        node.thread = thread;
    }

    @Override
    public final boolean compareAndSetWaiters(FutureCore future, CallbackNode expect, CallbackNode update) {
        synchronized(future) {
            // Uses identity (!=), not equals, so an equal but distinct object does not match the
            // expected value.
            if (future.waiters != expect) {
                return false;
            }

            future.waiters = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(FutureCore future, Object expect, Object update) {
        synchronized(future) {
            if (future.value != expect) {
                return false;
            }

            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetListeners(FutureCore future, ThreadNode expect, ThreadNode update) {
        synchronized(future) {
            if (future.listeners != expect) {
                return false;
            }

            future.listeners = update;
            return true;
        }
    }
}
