/*
 * Wraps a reflected Method. invoke takes the argument array first and the receiver second, and
 * drops the return value.
 */
package app.cache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodWrapper {
    public Method method;

    public final void invoke(Object[] objArr, Object obj) throws IllegalAccessException, InvocationTargetException {
        this.method.invoke(obj, objArr);
    }
}
