package unnamed;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

/**
 * Stand-in for Koin's KoinApplication as the start uses it: it is the real one (new DiApplication()
 * is KoinApplication.init()), and container is its real Koin container.
 */
public final class DiApplication extends KoinApplication {
    public final Koin container = getKoin();
}
