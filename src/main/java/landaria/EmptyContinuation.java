package landaria;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A continuation with an empty context that simply ignores results.
 */
public final class EmptyContinuation implements Continuation {

    /**
     * One shared instance is enough because it holds no state. Values and failures passed to
     * resumeWith are dropped.
     */
    public final static EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final EmptyCoroutineContext CONTEXT = EmptyCoroutineContext.INSTANCE;

    /**
     * Return the coroutine context.
     */
    @Override
    public final CoroutineContext getContext() {
        return CONTEXT;
    }

    /**
     * Ignores the result.
     */
    @Override
    public final void resumeWith(final Object o) {}
}
