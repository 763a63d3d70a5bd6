package unnamed;

/**
 * Stand-in for Koin's KoinApplicationAlreadyStartedException (final, so not extended): thrown when
 * a second start finds a container already published. The int argument carries nothing.
 */
public final class DiStateException extends Exception {
    public DiStateException(String message, int unused) {
        super(message);
    }
}
