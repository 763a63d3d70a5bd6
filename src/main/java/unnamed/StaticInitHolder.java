/*
 * Holds a singleton whose class initializer reads SharedConstants.VALUE, so loading this class
 * also initializes SharedConstants.
 */
package unnamed;

public final class StaticInitHolder {
   public static final StaticInitHolder INSTANCE = new StaticInitHolder();

   static {
      Object value = SharedConstants.VALUE;
   }
}
