/*
 * A continuation that, each time invokeSuspend runs, stores the incoming result and sets the top
 * bit of label. It then starts emit on the outer PreferenceFlowCollector with a null value,
 * passing itself as the continuation. It returns what that start returns: emit's own result or the
 * suspension marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.earphone.store

import com.meizu.flyme.policy.sdk.PreferenceFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DataFlowEmitStateA(
    private val outer: PreferenceFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Result<Any?>? = null
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        this.label = this.label or Int.MIN_VALUE
        val emit: suspend (Any?) -> Unit = outer::emit
        @Suppress("UNCHECKED_CAST")
        return emit.startCoroutineUninterceptedOrReturn(null, this as Continuation<Unit>)
    }
}
