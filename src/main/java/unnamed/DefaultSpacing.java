/*
 * Exposes the standard dimension from Dimens as a static default spacing, read once when the class
 * loads.
 */
package unnamed;

public abstract class DefaultSpacing {
    public static final float DEFAULT_SPACING = Dimens.standard;
}
