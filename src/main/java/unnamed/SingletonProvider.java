/*
 * A supplier whose shared INSTANCE builds one FlagDefaults when constructed, keeps it in a
 * Memoizer, and returns that memoizer's value from get.
 */
package unnamed;

public final class SingletonProvider implements ValueSupplier {

   public static final SingletonProvider INSTANCE = new SingletonProvider();
   public final Memoizer lazyValue;

   public SingletonProvider() {
      FlagDefaults defaults = new FlagDefaults();
      this.lazyValue = new Memoizer(defaults);
   }

   @Override
   public final Object get() {
      return (FlagDefaults) this.lazyValue.value;
   }
}
