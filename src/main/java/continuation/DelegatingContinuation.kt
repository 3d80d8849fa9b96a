/*
 * Each resume records the result, sets a flag bit and re-enters owner.awaitResult, passing
 * COROUTINE_SUSPENDED through and wrapping any other value in SuspendResult.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingContinuation(
    private val owner: ChannelHandle,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    private var result: Result<Any?>? = null
    private var flags: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // OR with Int.MIN_VALUE sets only the sign bit, keeping other flags.
        flags = flags or Int.MIN_VALUE
        var coroutineResult = owner.awaitResult(this)
        return when {
            coroutineResult === COROUTINE_SUSPENDED -> coroutineResult
            else -> SuspendResult(coroutineResult)
        }
    }
}
