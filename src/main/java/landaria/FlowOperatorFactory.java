package landaria;

import kotlin.coroutines.CoroutineContext;

public interface FlowOperatorFactory extends kotlinx.coroutines.flow.b_2 {
    /**
     * Builds a flow running on the given context with the given buffer size.
     */
    kotlinx.coroutines.flow.b_2 buildFlow(final CoroutineContext context,
                                final int bufferSize);
}
