/*
 * An interface exposing a single constant, the default icon style, to every implementer.
 */
package unnamed;

public interface ThemeDefaults {

   public static final IconStyle defaultIcon = IconStyle.DEFAULT;

}
