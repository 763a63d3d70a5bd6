package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for a Koin definition (Scope.(ParametersHolder) -> T, a kotlin Function2) under a lost name. */
public interface SuspendBlock extends Function2<Object, Object, Object> {
}
