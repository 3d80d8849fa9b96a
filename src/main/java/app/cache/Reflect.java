/*
 * Owns the one shared ClassWrapperCache. It looks classes up either by an object's runtime class
 * and loader, or by name through this package's loader.
 */
package app.cache;

import java.util.HashMap;

public abstract class Reflect {
    public static final ClassWrapperCache cache;

    static {
        ClassWrapperCache classWrapperCache = new ClassWrapperCache();
        classWrapperCache.classesByLoader = new HashMap();
        cache = classWrapperCache;
    }

    public static ReflectClass getClassOf(Object obj) {
        ClassWrapperCache classWrapperCache = cache;
        // A null obj throws NullPointerException here.
        Class<?> cls = obj.getClass();
        ClassLoader classLoader = cls.getClassLoader();
        String name = cls.getName();
        return classWrapperCache.getWrapper(classLoader, name);
    }

    public static ReflectClass getClassByName(String str) {
        ClassWrapperCache classWrapperCache = cache;
        return classWrapperCache.getWrapper(ClassWrapperCache.class.getClassLoader(), str);
    }
}
