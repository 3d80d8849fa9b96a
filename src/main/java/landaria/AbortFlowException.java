/*
 * A CancellationException thrown to end a flow early, carrying the FlowEventCollector passed in as
 * owner and recording an empty stack trace.
 */
package landaria;

import app.control.FlowEventCollector;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {

    /**
     * transient, so serializing the exception drops the owner.
     */
    public final transient FlowEventCollector owner;


    public AbortFlowException(final FlowEventCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }


    /**
     * Records no stack trace for this exception.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
