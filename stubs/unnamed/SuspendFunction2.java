package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for Kotlin's two-argument function type (kotlin.jvm.functions.Function2) under a lost name; a suspend (T) -> R compiles to it. */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}
