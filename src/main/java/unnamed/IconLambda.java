/*
 * Draws a captured Icon through an IconPainter as a composable callback: invoke casts its first
 * argument to a ComposerHandle and calls painter.render with updated change flags, returning
 * UnitValue.INSTANCE for every kind.
 */
package unnamed;

import android.graphics.drawable.Icon;

public final class IconLambda implements SuspendBlock {

   public final int kind;

   public final IconPainter painter;

   public final Icon icon;

   public IconLambda(IconPainter painter, Icon icon, int flags, int kind) {
      this.kind = kind;
      this.painter = painter;
      this.icon = icon;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      Icon icon = this.icon;
      IconPainter painter = this.painter;
      // A first argument of any other type throws ClassCastException.
      ComposerHandle composer = (ComposerHandle) first;
      switch (kind) {
         case 0:
            painter.render(icon, composer, ComposeFlags.updateChangedFlags(49));
            return unit;
         default:
            painter.render(icon, composer, ComposeFlags.updateChangedFlags(49));
            return unit;
      }
   }

}
