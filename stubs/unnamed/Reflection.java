package unnamed;

import kotlin.reflect.KClass;

/** Stand-in for kotlin.jvm.internal.Reflection under its own simple name in this package: hands on to it. */
public final class Reflection {
    public static KClass getOrCreateKotlinClass(Class type) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
    }

    public static KClass a(Class type) {
        return getOrCreateKotlinClass(type);
    }
}
