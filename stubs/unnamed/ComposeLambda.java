package unnamed;

import kotlin.jvm.functions.Function3;

/** Stand-in for a composable lambda with a scope, (scope, Composer, changed) -> Unit (kotlin.jvm.functions.Function3), under a lost name. */
public interface ComposeLambda extends Function3<Object, Object, Object, Object> {
}
