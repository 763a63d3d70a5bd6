/*
 * Unchecked IllegalStateException thrown with a message and, optionally, a cause.
 */
package unnamed;

public final class ProcessingStateException extends IllegalStateException {

    public ProcessingStateException(String message) {
        super(message);
    }
    public ProcessingStateException(String message, Throwable cl) {
        super(message, cl);
    }
}
