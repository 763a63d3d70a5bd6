package unnamed;

import kotlin.jvm.functions.Function4;

/** Stand-in for Kotlin's four-argument function type (kotlin.jvm.functions.Function4) under a lost name. */
public interface QuadFunction extends Function4<Object, Object, Object, Object, Object> {
}
