/*
 * Supplies a raw Set of keys through its single method.
 */
package unnamed;

import java.util.Set;

public interface SetProvider {
    Set keys();
}
