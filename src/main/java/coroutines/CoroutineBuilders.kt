package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutine starts for the hand-written suspend lambdas (classes that extend SuspendLambda and
 * implement Function2, or implement a one-argument suspend function type), which Kotlin code cannot
 * pass to the builders directly.
 */
object CoroutineBuilders {

    /**
     * Starts [block] in [scope]. In [mask], bit 1 means "no context" (the scope's own is used) and
     * bit 2 means the default start, as with a defaulted launch call.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        return scope.launch(ctx, CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Waits [timeMillis] for the suspend lambda that passes itself as [continuation]; returns
     * COROUTINE_SUSPENDED while waiting, as a suspend call does.
     */
    @JvmStatic
    fun delay(timeMillis: Long, continuation: Continuation<*>): Any? {
        val wait: suspend (Long) -> Unit = { kotlinx.coroutines.delay(it) }
        @Suppress("UNCHECKED_CAST")
        return wait.startCoroutineUninterceptedOrReturn(timeMillis, continuation as Continuation<Unit>)
    }

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
