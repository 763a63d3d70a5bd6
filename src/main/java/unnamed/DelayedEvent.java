/*
 * UI event carrying a timestamp and a transient flag; the constructor takes the flag first, then
 * the timestamp.
 */
package unnamed;

public final class DelayedEvent extends UiEvent {
    public final long timestamp;
    public final boolean isTransient;

    public DelayedEvent(boolean isTransient, long timestamp) {
        this.timestamp = timestamp;
        this.isTransient = isTransient;
    }
}
