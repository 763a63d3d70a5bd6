package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Atomic operations on future state, backed by field updaters. Each updater must target the
 * matching field of its node or future type.
 */
public final class UpdaterOps extends AtomicOps {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater tailUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public UpdaterOps(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater,
                  AtomicReferenceFieldUpdater tailUpdater, AtomicReferenceFieldUpdater stateUpdater,
                  AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.tailUpdater = tailUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    /**
     * Swaps in the tombstone and returns the previous head in one step, so the list is handed out
     * once. A second call returns the tombstone itself.
     */
    @Override
    public final ListenerNode takeHead(FutureState future) {
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        Object data = stateUpdater.getAndSet(future, tombstone);

        ListenerNode previous = (ListenerNode) data;
        return previous;
    }

    /**
     * Same swap as takeHead, applied to the waiter tail.
     */
    @Override
    public final WaiterNode takeTail(FutureState future) {
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        Object data = tailUpdater.getAndSet(future, tombstone);
        WaiterNode previous = (WaiterNode) data;
        return previous;
    }

    /**
     * lazySet is an ordered store without an immediate fence. Other threads are guaranteed to see
     * it only after a later volatile write or CAS by this thread.
     */
    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
        nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(WaiterNode node, Thread thread) {
        threadUpdater.lazySet(node, thread);
    }

    /**
     * Retries only while the field still holds expected, compared by reference. False therefore
     * means another thread actually changed the value; the same holds for casValue and casTail.
     */
    @Override
    public final boolean casState(FutureState future, ListenerNode expected, ListenerNode next) {
        while (!stateUpdater.compareAndSet(future, expected, next)) {
            if (stateUpdater.get(future) != expected) return false;
        }
        return true;
    }

    @Override
    public final boolean casValue(FutureState future, Object expected, Object next) {
        while (!valueUpdater.compareAndSet(future, expected, next)) {
            if (valueUpdater.get(future) != expected) return false;
        }
        return true;
    }

    @Override
    public final boolean casTail(FutureState future, WaiterNode expected, WaiterNode next) {
        while (!tailUpdater.compareAndSet(future, expected, next)) {
            if (tailUpdater.get(future) != expected) return false;
        }
        return true;
    }
}
