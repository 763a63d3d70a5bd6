/*
 * Provider whose get returns the SingletonValue in its holder. The constructor seeds that holder
 * with a new value, and INSTANCE is the shared provider.
 */
package unnamed;

public final class SingletonProvider2 implements Provider {
    public static final SingletonProvider2 INSTANCE = new SingletonProvider2();
    public final SingletonHolder holder;

    @Override
    public final Object get() {
        return (SingletonValue) this.holder.value;
    }

    public SingletonProvider2() {
        SingletonValue value = new SingletonValue();
        this.holder = new SingletonHolder(value);
    }
}
