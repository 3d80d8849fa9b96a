/*
 * Two abstract hooks: isSelected says whether a FlowRequest applies, and createContinuations
 * builds an array of continuations for it.
 */
package landaria;

import kotlin.coroutines.Continuation;

public abstract class FlowDispatcher {

    public abstract boolean isSelected(final FlowRequest request);

    public abstract Continuation[] createContinuations(final FlowRequest request);
}
