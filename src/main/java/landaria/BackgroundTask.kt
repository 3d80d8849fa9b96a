/*
 * Runs one of several suspend jobs picked by an integer id, so one function type can serve many
 * call sites. Each branch casts input and arg to the types it expects. The jobs are: emitting into
 * a collector, saving JSON through PolicyManager, running a block on the IO dispatcher, piping a
 * Flow into a subscriber, draining a channel while a counter stays positive, reporting internet
 * reachability after a delay, and calling the firmware check API. Only branch 0 reads the value
 * passed to invoke.
 */
package landaria

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.emoji2.text.t_2
import apiclient.ApiProvider
import com.alnovia.spatial.ResultCallback
import com.google.gson.Gson
import com.meizu.earphone.network.biz.ota.model.FirmwareBaseResponse
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckRequest
import com.meizu.flyme.policy.sdk.PolicyManager
import network.NetworkMonitor
import app.control.FlowEventCollector
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend block shared by several call sites; [taskId] selects the work,
 * [input] and [arg] hold the values captured by the call site.
 */
class BackgroundTask(
    var input: Any?,
    val arg: Any?,
    val taskId: Int,
) : suspend (Any?) -> Any? {

    constructor(arg: Any?, taskId: Int) : this(null, arg, taskId)

    /**
     * Id 7 has no branch of its own, so it reaches the else branch, which runs the firmware check
     * for this request.
     */
    constructor(request: FirmwareCheckRequest) : this(null, request, 7)

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(param: Any?): Any? = when (taskId) {
        0 -> {
            val collector = arg as FlowCollector<Any?>
            collector.emit(param)
        }
        1 -> {
            val holder = input as Ref.ObjectRef<*>
            // Reads the ref's element at invoke time, so it serializes whatever value was last set
            // on it.
            val payload = Gson().toJson(holder.element)
            PolicyManager.savePolicyOperate(arg as Context, false, payload)
            Unit
        }
        2 -> {
            val dest = input as HashMap<*, *>
            val context = arg as Context
            // Suspends until the block finishes on the IO dispatcher; the block's result is
            // dropped and Unit is returned.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, androidx.lifecycle.r_2(dest, context, null, 1))
            Unit
        }
        3 -> {
            val flow = input as Flow<Any?>
            val subscriber = arg as java.util.concurrent.Flow.Subscriber<*>
            flow.collect(FlowEventCollector(0, subscriber))
            // Reached only if collect returns normally; an exception from the flow skips
            // onComplete.
            subscriber.onComplete()
        }
        5 -> {
            val task = arg as t_2
            val active = task.d as AtomicInteger
            // Throws IllegalStateException if the counter is not positive. Each pass receives one
            // element and decrements once, so a counter of 3 that nothing else changes gives three
            // receives.
            check(active.get() > 0)
            do {
                // Stop once the owning scope's job is no longer active.
                val job = (task.a as kotlinx.coroutines.CoroutineScope).coroutineContext[Job]
                if (job != null && !job.isActive) {
                    throw job.getCancellationException()
                }
                val consume = task.b as suspend (Any?) -> Any?
                val queue = task.c as Channel<Any?>
                consume(queue.receive())
            } while (active.decrementAndGet() != 0)
            Unit
        }
        6 -> {
            // The wait comes before the check, so the callback never fires sooner than two seconds
            // after invoke.
            kotlinx.coroutines.delay(2000L)
            val callback = input as ResultCallback
            val scopeHolder = arg as NetworkMonitor
            val ctx = scopeHolder.context
            val cm = ctx.getSystemService("connectivity") as ConnectivityManager
            val activeNet = cm.activeNetwork
            val caps: NetworkCapabilities? = activeNet?.let { cm.getNetworkCapabilities(it) }
            // 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET
            val ok = caps != null && caps.hasCapability(12)
            callback.invoke(ok)
            Unit
        }
        else -> {
            val req = arg as FirmwareCheckRequest
            try {
                val api = ApiProvider.firmwareApi
                api.checkFirmware(
                    req.brand,
                    req.deviceType,
                    req.deviceId,
                    req.version,
                    req.timestamp,
                    req.calculateSign()
                )
            } catch (t: Throwable) {
                // Every throwable raised in the try block is logged and turned into a
                // FirmwareBaseResponse with the converted error's code and message, so callers get
                // a response rather than an exception.
                t.printStackTrace()
                Log.e("Api caller", "Request error", t)
                val ex = android.support.v4.media.session.e.g(t)
                FirmwareBaseResponse<Any?>(ex.code, ex.message)
            }
        }
    }
}
