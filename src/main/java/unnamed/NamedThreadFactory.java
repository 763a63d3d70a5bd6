/*
 * Creates threads that all take namePrefix as their full name, with no counter added, and the
 * daemon flag given at construction.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, namePrefix);
        thread.setDaemon(daemon);
        return thread;
    }
}
