/*
 * Executor whose mode decides how a task runs: mode 1 starts a new thread per task, and every
 * other mode runs the task at once on the calling thread. DIRECT uses mode 0 and UNCONFINED mode
 * 2, so both run tasks inline, and an exception from the task then reaches the caller of execute.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SimpleExecutor implements Executor {
    public static final SimpleExecutor DIRECT = new SimpleExecutor(0);
    public static final SimpleExecutor UNCONFINED = new SimpleExecutor(2);
    public final int mode;

    public SimpleExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                runnable.run();
                return;
            case 1:
                new Thread(runnable).start();
                return;
            case 2:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
