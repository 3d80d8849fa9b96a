/*
 * Finds methods on the wrapped class and caches each hit as an accessible MethodWrapper.
 * ClassWrapperCache fills in clazz and both maps.
 */
package app.cache;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public final class ReflectClass {
    public Class clazz;
    public HashMap methodCache;
    public HashMap fieldCache;

    public final MethodWrapper getMethod(String name, Class... parameterTypes) {
        try {
            HashMap hashMap = this.methodCache;
            StringBuilder sb = new StringBuilder(name);
            if (parameterTypes.length > 0) {
                for (Class cls : parameterTypes) {
                    sb.append(cls.getName());
                }
            }
            // The key is the name followed by each parameter's class name. For example,
            // get(String, String) keys as "getjava.lang.Stringjava.lang.String".
            String key = sb.toString();
            MethodWrapper methodWrapper = (MethodWrapper) hashMap.get(key);
            if (methodWrapper != null) {
                return methodWrapper;
            }
            // Walk up the class hierarchy until the method is found
            Class cls = this.clazz;
            Method method;
            while (true) {
                if (cls == null) {
                    method = null;
                    break;
                }
                try {
                    // getDeclaredMethod sees only this class's own members, private ones included,
                    // so the loop climbs the superclasses until one of them declares a match.
                    method = cls.getDeclaredMethod(name, parameterTypes);
                    break;
                } catch (Exception e) {
                    cls = cls.getSuperclass();
                }
            }
            if (method == null) {
                // A miss is not cached, so each later call with the same key walks the hierarchy
                // again. The checked exception leaves through sneakyThrow.
                throw new NoSuchMethodException(name + " " + Arrays.toString(parameterTypes));
            }
            MethodWrapper newMethodWrapper = new MethodWrapper();
            newMethodWrapper.method = method;
            method.setAccessible(true);
            hashMap.put(key, newMethodWrapper);
            return newMethodWrapper;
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
