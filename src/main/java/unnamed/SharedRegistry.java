/*
 * Holds one RegistryBuilder, built from FactoryFunction(2) when the class is first initialized.
 */
package unnamed;

public abstract class SharedRegistry {
    static {
        int version = RegistrySettings.version;
        FactoryFunction factory = new FactoryFunction(2);
        registry = new RegistryBuilder(factory);
    }

    public static final RegistryBuilder registry;
}
