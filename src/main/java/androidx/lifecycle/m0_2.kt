package androidx.lifecycle

import android.content.Context
import android.service.controls.Control
import android.util.Log
import landaria.BackgroundTask
import landaria.ChannelFlowCollector
import landaria.ChannelFlowSource
import com.google.gson.Gson
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.devicecontrol.TWSControlService
import com.meizu.earphone.network.biz.ota.model.FirmwareBaseResponse
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckRequest
import com.meizu.flyme.policy.sdk.PolicyManager
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import continuation.ChannelFactory
import earphone.remotepref.RemotePrefHolder
import firmware.FirmwareUpdateLambda
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext
import ota.viewmodel.OtaViewModel

/**
 * Suspend block shared by several call sites; [a] selects which one runs.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
public class m0_2 : suspend (CoroutineScope) -> Unit {
    @JvmField
    public val a: Int

    @JvmField
    public val c: Any?

    @JvmField
    public val d: Any?

    @JvmField
    public val e: Any?

    public constructor(lifecycle: q_2, block: Function2<*, *, *>, continuation: Continuation<*>?) {
        // Kind 0 leaves c unused. invoke casts d back to q_2 and e back to Function2.
        a = 0
        c = null
        d = lifecycle
        e = block
    }

    /**
     * Kind is stored in a and picks the branch in invoke. first, second and third go to c, d and e
     * in that order, and the continuation is not kept. Any kind other than 0 to 6 falls through to
     * the firmware-check branch.
     */
    public constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<*>?, kind: Int) {
        a = kind
        c = first
        d = second
        e = third
    }

    public constructor(
        collector: kotlinx.coroutines.flow.c_2<*>,
        source: ChannelFlowSource<*>,
        continuation: Continuation<*>?
    ) {
        // Kind 1 reads d back as the collector and e as the channel source.
        a = 1
        c = null
        d = collector
        e = source
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // Each branch casts c, d and e to the types its constructor stored, so a kind paired with
        // other values throws ClassCastException.
        when (a) {
            // Dispatchers.Main.immediate skips a redispatch when the caller is already on the main
            // thread.
            0 -> withContext(
                Dispatchers.Main.immediate,
                l0_2(
                    d as q_2,
                    scope,
                    e as Function2<*, *, *>,
                    null
                ) as suspend CoroutineScope.() -> Unit
            )
            1 -> {
                val flow = d as kotlinx.coroutines.flow.c_2<Any?>
                val source = e as ChannelFlowSource<Any?>
                // an optional channel (-3) is produced as a buffered one (-2)
                val consumed = (source.capacity == -3)
                val capacity = if (consumed) -2 else source.capacity
                val collectBlock = ChannelFlowCollector(source, null, 0)
                val channel = ChannelFactory.create(capacity, source.bufferOverflow, 4)
                // The producer context is the scope's context combined with the source's own
                // context.
                val context = scope.newCoroutineContext(source.context)
                val producer = b9.t_2(context, channel)
                producer.L(3, producer, collectBlock)
                kotlinx.coroutines.flow.t_2.f(flow, producer, true)
            }
            2 -> {
                val result = c as PolicySdkResultBean
                PolicySdkLogUtils.d("autoUploadRecord", "policySdkResultBean.code " + result.code)
                // Only code 0 counts as success. On success the payload is empty. Otherwise it is
                // the Gson JSON of the ref's element, and a null element gives "null".
                val isOperateSuccess = result.code == 0
                val payloadJson: String = if (isOperateSuccess)
                    ""
                else
                    Gson().toJson(
                        (d as Ref.ObjectRef<*>).element
                    )
                PolicySdkLogUtils.d("autoUploadRecord", "isOperateSuccess $isOperateSuccess")
                PolicyManager.savePolicyOperate(
                    e as Context,
                    isOperateSuccess,
                    payloadJson
                )
            }
            // Success is always recorded, together with whatever string the ref holds at this
            // moment, which may be null.
            3 -> (c as PolicyManager).savePolicyOperate(
                d as Context,
                true,
                (e as Ref.ObjectRef<*>).element as String?
            )
            4 -> {
                val controlService = c as TWSControlService
                val control: Control? =
                    controlService.findControl(
                        d as String,
                        false
                    )
                // Nothing is emitted when findControl returns null.
                control?.let {
                    (e as kotlinx.coroutines.flow.n_2<Control>).emit(it)
                }
            }
            // Same lookup as kind 4, but the control is emitted to an s_2 flow.
            5 -> {
                val controlService = c as TWSControlService
                val control: Control? =
                    controlService.findControl(
                        d as String,
                        false
                    )
                control?.let {
                    (e as kotlinx.coroutines.flow.s_2<Control>).emit(it)
                }
            }
            // This passes true to findControl and emits to the publisher stored for this address.
            // If no publisher is stored, nothing is emitted.
            6 -> {
                val controlService = c as TWSControlService
                val address = d as String
                val control: Control? =
                    controlService.findControl(
                        address,
                        true
                    )
                control?.let {
                    (controlService.publishers[address] as kotlinx.coroutines.flow.n_2<Control>?)
                        ?.emit(it)
                }
                (e as RemotePrefHolder)
                // The connection is requested even when no control was found.
                MzBluetoothWrapper
                    .getInstance()
                    .connectToDevice(address)
            }
            else -> {
                val viewModel = c as OtaViewModel
                val request = d as FirmwareCheckRequest
                // The firmware check runs on Dispatchers.IO and suspends until it returns. A null
                // response is still logged and passed on.
                val response = withContext(
                    Dispatchers.IO,
                    BackgroundTask(request) as suspend CoroutineScope.() -> Any?
                ) as FirmwareBaseResponse<*>?
                Log.i(
                    "UpMainViewModel",
                    "Request firmware update info. Result:$response"
                )
                // The follow-up is launched on Dispatchers.Main, and invoke returns without
                // waiting for it.
                viewModel.viewModelScope.launch(
                    Dispatchers.Main,
                    block = FirmwareUpdateLambda(
                        response,
                        viewModel,
                        e as String?,
                        null,
                        1
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
