package unnamed;

import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.parameter.ParametersHolder;

/** Koin's parameter resolution for the app's definitions (resolve). */
public final class DependencyResolver {
    /** A definition's dependency: the parameter of that type when one was passed, else the scope's. */
    public static Object resolve(DependencyScope scope, ParametersHolder parameters, Class type, Qualifier qualifier) {
        KClass kclass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
        // Passed parameters are matched by type alone, without the qualifier. When none of this
        // type was passed, the scope resolves it with the qualifier.
        Object given = parameters.getOrNull(kclass);
        return given != null ? given : scope.scope.get(kclass, qualifier, null);
    }
}
