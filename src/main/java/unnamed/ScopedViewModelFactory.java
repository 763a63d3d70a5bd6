/*
 * View model factory that passes its owner and delegate straight to ViewModelFactoryBase and adds
 * nothing of its own.
 */
package unnamed;

public final class ScopedViewModelFactory extends ViewModelFactoryBase {
    public ScopedViewModelFactory(FactoryOwner owner, FactoryDelegate delegate) {
        super(owner, delegate);
    }
}
