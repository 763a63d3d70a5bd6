/*
 * Serializable base for an optional value that exposes the value, whether one is present, and an
 * alternative value.
 */
package unnamed;

import java.io.Serializable;

public abstract class OptionalValue implements Serializable {
    public abstract Object getValue();

    public abstract boolean isPresent();

    public abstract Object getAlternative();
}
