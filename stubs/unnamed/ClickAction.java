package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for Compose's click callback, Kotlin's () -> Unit (kotlin.jvm.functions.Function0), under a lost name. */
public interface ClickAction extends Function0<Object> {
}
