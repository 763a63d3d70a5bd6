package unnamed;

import android.util.Log;

import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;

/**
 * Logs a failure: the message with the error text appended, as a warning (log) or an error (e).
 * The same class serves Koin's parameter resolution for the app's definitions (resolve).
 */
public final class Logger2 {
    /** A definition's dependency: the parameter of that type when one was passed, else the scope's. */
    public static Object resolve(DependencyScope scope, InjectionParameters parameters, Class type, Qualifier qualifier) {
        KClass kclass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
        Object given = parameters.holder.getOrNull(kclass);
        return given != null ? given : scope.scope.get(kclass, qualifier, null);
    }

    public static void log(String message, String error, String tag) {
        se.obrotra.refillsdk.common.Logger.log(message, error, tag);
    }

    public static void e(String message, String error, String tag) {
        Log.e(tag, message + (error == null ? "" : error));
    }
}
