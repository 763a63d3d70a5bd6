/*
 * Declares message logging with arguments, plus loggers that attach a stack or a throwable.
 */
package unnamed;

public interface Logger {
    void log(String message, Object[] args);
    Logger withStack();
    Logger withCause(Throwable throwable);
}
