package unnamed;

import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stand-in for the Koin scope a definition runs in (org.koin.core.scope.Scope, final, under a lost
 * name): get hands on to Scope.get; a value passed as a definition parameter (the saved state of the
 * destination) is found first, as Koin does with its stacked parameters.
 */
public final class DependencyScope {
    public final Scope scope;
    public final ParametersHolder parameters;

    public DependencyScope(Scope scope, ParametersHolder parameters) {
        this.scope = scope;
        this.parameters = parameters;
    }

    public Object get(KClass type, Qualifier qualifier) {
        Object given = parameters.getOrNull(type);
        return given != null ? given : scope.get(type, qualifier, null);
    }
}
