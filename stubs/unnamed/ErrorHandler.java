package unnamed;

/** Stand-in for a Compose foundation error callback under a lost name (StateActionHandler case 8): takes a Throwable. */
public interface ErrorHandler {
    void onError(Throwable error);
}
