/*
 * Holds the single shared instance of this BaseSingleton subclass, created when the class loads.
 */
package unnamed;

public final class Singleton extends BaseSingleton {

    public static final Singleton INSTANCE = new Singleton();

}
