/*
 * Declares a single shared Boolean flag named do_not_log_to_logcat.
 */
package unnamed;

public abstract class DebugFlags {
	public static final fo5 doNotLogToLogcat = new fo5("do_not_log_to_logcat", Boolean.class, false, false);
}
