/*
 * Builds a DelegateLastClassLoader over a path with the given parent; noOp does nothing.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {
    public static DelegateLastClassLoader create(ClassLoader parent, String path) {
        return new DelegateLastClassLoader(path, parent);
    }

    // Intentionally empty.
    public static void noOp() {}
}
