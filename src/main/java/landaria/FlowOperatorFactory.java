/*
 * A Flow that can also build another Flow from a coroutine context and an integer buffer size
 * supplied by the caller.
 */
package landaria;

import kotlin.coroutines.CoroutineContext;

public interface FlowOperatorFactory extends kotlinx.coroutines.flow.Flow {
    kotlinx.coroutines.flow.Flow buildFlow(final CoroutineContext context,
                                final int bufferSize);
}
