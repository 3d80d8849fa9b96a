package landaria;

import kotlinx.coroutines.channels.SendChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow collector that forwards each emitted item to a suspending sink.
 *
 * @param <T> The item type in the flow.
 */
public final class FlowCollectorAdapter<T> implements FlowCollector<T> {


    public final SendChannel<T> consumer;

    public FlowCollectorAdapter(final SendChannel<T> consumer) {
        this.consumer = consumer;
    }


    @Override
    public final Object emit(final T t, final Continuation<? super Unit> continuation) {
        final Object result = consumer.send(t, continuation);
        // COROUTINE_SUSPENDED must be passed back unchanged so the caller suspends. Any other
        // result means the send finished and is reported as Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
