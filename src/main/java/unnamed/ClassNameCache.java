/*
 * Memoizes Class.getName per class reference in one shared concurrent map, so repeated lookups
 * skip the reflective call.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassNameCache {
    public static final ConcurrentHashMap names = new ConcurrentHashMap<>();

    public static final String getClassName(ClassReferenceImpl reference) {
        ConcurrentHashMap cache = ClassNameCache.names;
        String name = (String) cache.get(reference);
        // The get and the put are separate steps, so two threads may both compute a name, but each
        // stores the same string.
        if (name == null) {
            Class javaClass = reference.jClass;
            name = javaClass.getName();
            cache.put(reference, name);
        }
        return name;
    }
}
