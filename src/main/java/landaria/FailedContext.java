/*
 * Wraps a CoroutineContext together with a Throwable. fold, get, minusKey and plus all delegate to
 * the wrapped context, so the cause is not an element of it and is reachable only through the
 * public field.
 */
package landaria;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Context that delegates to another context and carries a throwable.
 */
public final class FailedContext implements CoroutineContext {

    public final Throwable cause;
    public final CoroutineContext context;

    public FailedContext(final CoroutineContext context, final Throwable cause) {
        this.cause = cause;
        this.context = context;
    }


    @Override
    public final Object fold(final Object o, final Function2 function2) {
        return context.fold(o, function2);
    }
    @Override
    public final Element get(final Key key) {
        return context.get(key);
    }
    @Override
    public final CoroutineContext minusKey(final Key key) {
        return context.minusKey(key);
    }
    /**
     * plus and minusKey return the wrapped context's result, not a FailedContext, so any derived
     * context no longer carries cause.
     */
    @Override
    public final CoroutineContext plus(final CoroutineContext coroutineContext) {
        return context.plus(coroutineContext);
    }
}
