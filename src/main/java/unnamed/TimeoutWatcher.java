/*
 * Thread that starts itself on construction and waits for a one-shot latch. If the latch is not
 * released within the timeout, or the wait is interrupted, it calls onTimeout on the target and
 * sets timedOut. The target is held weakly, so the watcher does not keep it alive; if it has been
 * collected, nothing happens.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatcher extends Thread {

    public boolean timedOut;

    /**
     * A weak reference, so the target can be collected while the watcher is still waiting.
     */
    public final WeakReference target;
    public final long timeoutMillis;
    public final CountDownLatch latch;

    public TimeoutWatcher(final TimeoutTarget target, long timeout) {
        this.target = new WeakReference<>(target);
        this.timeoutMillis = timeout;
        // A count of one, so a single countDown before the deadline is enough to prevent the
        // timeout.
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        // The thread starts as soon as it is constructed, so the timeout begins counting right
        // away.
        start();
    }

    @Override
    public final void run() {
        try {
            // await returns false only when the time runs out before the latch reaches zero.
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                final TimeoutTarget timeout = (TimeoutTarget) target.get();
                if (timeout != null) {
                    timeout.onTimeout();
                    timedOut = true;
                }
            }
        } catch (InterruptedException ex) {
            final TimeoutTarget timeout = (TimeoutTarget) target.get();
            if (timeout != null) {
                timeout.onTimeout();
                timedOut = true;
            }
        }
    }
}
