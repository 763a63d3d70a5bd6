package unnamed;

/**
 * The activity's view model, which MainActivity's lazyDelegate gets from Koin. Which screen comes
 * first is decided with the navigation host (screen issues); until then there is nothing to wait
 * for, so it is ready at once and the splash goes with the first frame.
 */
public final class MainViewModel {
    public boolean isReady() {
        return true;
    }
}
