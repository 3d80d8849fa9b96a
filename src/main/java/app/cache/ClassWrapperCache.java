/*
 * Caches one ReflectClass per class loader and class name in a two-level map. The class is loaded
 * on the first request for it, and the same wrapper is returned on every later request.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public final class ClassWrapperCache {
    /**
     * Maps each ClassLoader to an inner map from class name to ReflectClass. getWrapper
     * dereferences it right away, so it must be set first; Reflect sets it in its static
     * initializer.
     */
    public HashMap classesByLoader;

    public ReflectClass getWrapper(ClassLoader classLoader, String className) {
        try {
            HashMap classesByLoader = this.classesByLoader;
            Map map = (Map) classesByLoader.get(classLoader);
            if (map == null) {
                map = new HashMap();
                classesByLoader.put(classLoader, map);
            }
            ReflectClass reflectClass = (ReflectClass) map.get(className);
            if (reflectClass != null) {
                return reflectClass;
            }
            // Reached only on a miss. A ClassNotFoundException is rethrown through sneakyThrow,
            // and nothing is cached for the name, so a later call tries to load it again.
            Class<?> cls = classLoader.loadClass(className);
            ReflectClass newReflectClass = new ReflectClass();
            new HashMap();
            newReflectClass.methodCache = new HashMap();
            newReflectClass.fieldCache = new HashMap();
            newReflectClass.clazz = cls;
            map.put(className, newReflectClass);
            return newReflectClass;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
