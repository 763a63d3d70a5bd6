/*
 * Extends xt0 with one dismiss operation that takes no arguments and returns nothing.
 */
package unnamed;

public interface Dismissible extends xt0 {
    void dismiss();
}
