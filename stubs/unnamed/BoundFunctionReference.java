package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Stand-in for the Kotlin runtime's bound function reference (viewModel::onAction) under a lost
 * name: the real kotlin.jvm.internal.FunctionReferenceImpl, with its receiver kept as target.
 */
public abstract class BoundFunctionReference extends FunctionReferenceImpl {
    public final Object target;

    protected BoundFunctionReference(int arity, Object target, Class owner, String name, String signature, int flags, int reference) {
        super(arity, target, owner, name, signature, flags);
        this.target = target;
    }
}
