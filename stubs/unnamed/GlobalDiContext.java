package unnamed;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

/**
 * Stand-in for Koin's GlobalContext as the start inlines startKoin: the lock is the real
 * GlobalContext (startKoin's own lock), current the started container. Nothing in the tree reads
 * the real GlobalContext, so the container is published here only.
 */
public final class GlobalDiContext {
    public static final Object LOCK = GlobalContext.INSTANCE;
    public static Koin current;

    /** As stopKoin: closes the started container so a new start can run (tests start the app more than once). */
    public static void stop() {
        synchronized (LOCK) {
            if (current != null) {
                current.close();
            }
            current = null;
        }
    }
}
