/*
 * Runnable with two modes, chosen by which constructor built it. Mode 0 records a screen on a
 * ScreenTracker, clears the tracker's pending screen, and then enqueues a ServiceTask on the
 * host's service client after two checks. Mode 1 runs an IndexedRunnable and then schedules this
 * same runnable on the scheduler's executor after delay minutes, so each run arranges the next
 * one.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTask2 implements Runnable {
    public final int mode;
    public final Object task;
    public final long delay;
    public final Object owner;

    /**
     * Mode 1: the scheduler is stored as the owner and the runnable as the task.
     */
    public DelayedTask2(TaskOwner taskOwner, IndexedRunnable task, Scheduler scheduler, long delay) {
        this.mode = 1;
        this.task = task;
        this.owner = scheduler;
        this.delay = delay;
    }

    /**
     * Mode 0: a null tracker throws NullPointerException before owner is assigned.
     */
    public DelayedTask2(ScreenTracker tracker, ScreenRecord screen, long delay) {
        this.mode = 0;
        this.task = screen;
        this.delay = delay;
        Objects.requireNonNull(tracker);
        this.owner = tracker;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object owner = this.owner;
        long delay = this.delay;
        Object task = this.task;
        switch (mode) {
            case 0:
                ScreenTracker tracker = (ScreenTracker) owner;
                tracker.recordScreen((ScreenRecord) task, false, delay);
                // Cleared after recording, so the tracker no longer holds this screen as pending.
                tracker.pendingScreen = null;
                ServiceClient client = ((TrackerHost) tracker.host).serviceClient();
                // Both checks run before anything is enqueued on the client.
                client.checkOnWorker();
                client.checkInitialized();
                client.enqueue(new ServiceTask(client, null));
                return;
            default:
                // Runs the task, then schedules this runnable again after the delay in minutes.
                IndexedRunnable runnable = (IndexedRunnable) task;
                runnable.run();
                Scheduler scheduler = (Scheduler) owner;
                // Wrapping this runnable makes each run schedule the next one; delay is counted in
                // minutes, so a delay of 5 leaves a five-minute gap between runs.
                ListenableTask listenableTask = new ListenableTask(Executors.callable(this, null));
                ScheduledFuture<?> schedule = scheduler.executor.schedule(listenableTask, delay, TimeUnit.MINUTES);
                ScheduledTaskFuture future = new ScheduledTaskFuture(listenableTask, schedule);
                // The listener runs on InlineExecutor once the scheduled future completes.
                future.addListener(new IndexedRunnable(21, future), InlineExecutor.INSTANCE);
                return;
        }
    }
}
