/*
 * A minimal interface for anything that can report its current value as an Object.
 */
package unnamed;

public interface ValueSource {
    Object getValue();
}
