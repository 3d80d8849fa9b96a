/*
 * Runs one of several coroutine bodies chosen by the kind in a: saving a policy operation (kinds 2
 * and 3), looking up a TWSControlService control and passing it on (kinds 4 to 6), or a firmware
 * check for OtaViewModel (any other kind). The constructor keeps its arguments untyped, and they
 * are cast only inside invoke. A caller must therefore pass the objects the chosen branch expects,
 * or invoke throws ClassCastException at the first mismatched cast. No state changes between
 * calls, so every invocation reads the same c, d and e.
 */
package androidx.lifecycle

import android.content.Context
import android.service.controls.Control
import android.util.Log
import landaria.BackgroundTask
import com.google.gson.Gson
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.devicecontrol.TWSControlService
import com.meizu.earphone.network.biz.ota.model.FirmwareBaseResponse
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckRequest
import com.meizu.flyme.policy.sdk.PolicyManager
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import earphone.remotepref.RemotePrefHolder
import firmware.FirmwareUpdateLambda
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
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

    /**
     * Kind is stored in a and picks the branch in invoke. first, second and third go to c, d and e
     * in that order, and the continuation is not kept. Any kind other than 2 to 6 falls through to
     * the firmware-check branch.
     */
    public constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<*>?, kind: Int) {
        a = kind
        c = first
        d = second
        e = third
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        when (a) {
            2 -> {
                val result = c as PolicySdkResultBean
                PolicySdkLogUtils.d("autoUploadRecord", "policySdkResultBean.code " + result.code)
                // A result code of 0 counts as success. On success no element is serialized; on
                // any other code, the element held by the reference in d is written as JSON and
                // used as the payload.
                val isOperateSuccess = result.code == 0
                val payloadJson: String = if (isOperateSuccess)
                    ""
                else
                    Gson().toJson(
                        (d as Ref.ObjectRef<*>).element
                    )
                PolicySdkLogUtils.d("autoUploadRecord", "isOperateSuccess $isOperateSuccess")
                // The context comes from e, and the saved record carries the success flag and the
                // payload chosen above.
                PolicyManager.savePolicyOperate(
                    e as Context,
                    isOperateSuccess,
                    payloadJson
                )
            }
            // Records success regardless of any result, using the string held by the reference in
            // e, which may be null.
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
                // A null lookup emits nothing; emit suspends until the collector takes the
                // control.
                control?.let {
                    (e as kotlinx.coroutines.flow.FlowCollector<Control>).emit(it)
                }
            }
            // Same lookup as kind 4, but the control is emitted to a MutableSharedFlow.
            5 -> {
                val controlService = c as TWSControlService
                val control: Control? =
                    controlService.findControl(
                        d as String,
                        false
                    )
                control?.let {
                    (e as kotlinx.coroutines.flow.MutableSharedFlow<Control>).emit(it)
                }
            }
            6 -> {
                val controlService = c as TWSControlService
                val address = d as String
                // This lookup passes true instead of false. A found control goes only to the
                // publisher registered under this address, and nothing is emitted when no
                // publisher is registered.
                val control: Control? =
                    controlService.findControl(
                        address,
                        true
                    )
                control?.let {
                    (controlService.publishers[address] as kotlinx.coroutines.flow.FlowCollector<Control>?)
                        ?.emit(it)
                }
                (e as RemotePrefHolder)
                // The connection is requested whether or not a control was found or emitted.
                MzBluetoothWrapper
                    .getInstance()
                    .connectToDevice(address)
            }
            else -> {
                val viewModel = c as OtaViewModel
                val request = d as FirmwareCheckRequest
                // The request runs on the IO dispatcher and this coroutine suspends until it
                // returns; the result may be null and is logged either way.
                val response = withContext(
                    Dispatchers.IO,
                    BackgroundTask(request) as suspend CoroutineScope.() -> Any?
                ) as FirmwareBaseResponse<*>?
                Log.i(
                    "UpMainViewModel",
                    "Request firmware update info. Result:$response"
                )
                // The follow-up runs in the view model's scope on the main dispatcher and is not
                // awaited, so invoke returns once it is scheduled. The work is cancelled along
                // with that scope, and e supplies an optional string passed next to the response.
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
