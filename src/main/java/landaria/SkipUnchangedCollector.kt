/*
 * Wraps a downstream collector in one of two modes, chosen by the constructor. Mode 0 hands each
 * value and the stored context to ContextCalls.callWithContext, together with a BackgroundTask
 * that emits into the subscriber. Mode 1 drops values while a predicate returns true, then passes
 * all later values once the predicate first returns false.
 */
package landaria

import androidx.lifecycle.r_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.t_2

class SkipUnchangedCollector : FlowCollector<Any?> {
    private var mode: Int = 0
    private lateinit var holder: Any
    private lateinit var downstream: Any
    private lateinit var predicate: Any

    constructor(subscriber: FlowCollector<Any?>, context: CoroutineContext) {
        mode = 0
        holder = context
        downstream = t_2.b(context)
        predicate = BackgroundTask(subscriber, 0)
    }

    constructor(flag: Ref.BooleanRef, stateFlow: FlowCollector<Any?>, transform: r_2) {
        mode = 1
        holder = flag
        downstream = stateFlow
        predicate = transform
    }

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            ContextCalls.callWithContext(
                holder as CoroutineContext,
                value,
                downstream,
                predicate as BackgroundTask
            )
            return
        }
        // The flag lives in a shared Ref, so once any emit opens it, it stays open for every later
        // emit. For example, a predicate of x < 3 on 1, 2, 5, 1 forwards only 5 and 1.
        val flag = holder as Ref.BooleanRef
        if (flag.element) {
            (downstream as FlowCollector<Any?>).emit(value)
        } else {
            // Values are dropped while the predicate holds; the first miss opens the gate for good.
            val skip = (predicate as r_2).invoke(value) as Boolean
            if (skip) return
            flag.element = true
            (downstream as FlowCollector<Any?>).emit(value)
        }
    }
}
