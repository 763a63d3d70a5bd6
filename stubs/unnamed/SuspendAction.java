package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for Kotlin's one-argument function type ((T) -> R, kotlin.jvm.functions.Function1) under a lost name. */
@SuppressWarnings("rawtypes")
public interface SuspendAction extends Function1 {
}
