/*
 * Adapts a StateProvider to a SubscriptionMapper by returning the provider's current Rect2 from
 * resolve.
 */
package unnamed;

public final class StateProviderWrapper extends SubscriptionMapper {
    public final StateProvider provider;

    public StateProviderWrapper(StateProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Rect2 resolve() {
        return provider.current();
    }
}
