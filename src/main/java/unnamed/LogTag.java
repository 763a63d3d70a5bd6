/*
 * Holds a singleton and a log tag set to the simple class name of LogSource.
 */
package unnamed;

public final class LogTag {
    public static final LogTag instance = new LogTag();
    public static final String TAG = LogSource.class.getSimpleName();
}
