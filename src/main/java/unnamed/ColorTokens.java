/*
 * Holds static color-key constants and a default size of 40, filled once in the static initializer
 * from the ColorKey values.
 */
package unnamed;

public abstract class ColorTokens {

   public static final float defaultSize = 40.0F;
   public static final ColorKey primaryColor;
   public static final ColorKey onSurfaceColor;
   public static final ColorKey onPrimaryColor;
   public static final ColorKey onSurfaceVariantColor;
   public static final ColorKey defaultContentColor;


   static {
      ColorTokenSet tokens = ColorTokenDefaults.INSTANCE;
      primaryColor = ColorKey.Primary;
      onSurfaceColor = ColorKey.OnSurface;
      onPrimaryColor = ColorKey.OnPrimary;
      // defaultContentColor is an alias of onSurfaceColor, so both refer to the same key.
      defaultContentColor = onSurfaceColor;
      onSurfaceVariantColor = ColorKey.OnSurfaceVariant;
   }
}
