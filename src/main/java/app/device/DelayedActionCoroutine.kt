/*
 * Runs one of four coroutine bodies chosen by mode. Modes 0, 2 and 3 hold an activity in target,
 * wait, and then act on it. Mode 0 launches a DeviceListCoroutine status refresh, mode 2 calls
 * SystemUtil.exitApp, and mode 3 sends a firmware request through the activity's bluetoothManager.
 * Mode 1 holds no activity and writes step into the preferences it receives as its argument.
 * invoke builds a fresh instance through create and drives it with invokeSuspend, and step doubles
 * as the resume label of the waiting modes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.device

import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope as TaskScope
import app.earphone.SystemUtil
import androidx.datastore.preferences.core.MutablePreferences as EditablePreferences
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Dispatchers

/**
 * Both constructors pass arity 2 to SuspendLambda, matching the pair of receiver and continuation
 * that invoke accepts.
 */
class DelayedActionCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    @JvmField
    val mode: Int

    // Value to store in mode 1, resume label in the other modes.
    @JvmField
    var step: Int = 0

    /**
     * An activity in modes 0, 2 and 3; in mode 1 it is the preferences object, which only create
     * assigns.
     */
    @JvmField
    var target: Any? = null

    constructor(step: Int, continuation: Continuation<Any?>?) : super(2, continuation) {
        mode = 1
        this.step = step
    }

    /**
     * Stores the activity for the waiting modes; step stays at 0, which is the starting label.
     */
    constructor(activity: BaseActivity, continuation: Continuation<Any?>?, mode: Int) : super(2, continuation) {
        this.mode = mode
        target = activity
    }

    /**
     * Mode 1 copies step and takes value as its target, while the other modes carry over the
     * existing activity. Any mode other than 0, 1 or 2 is rebuilt as mode 3 and needs target to be
     * a CfgActivity, or the cast throws.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (mode) {
            0 -> DelayedActionCoroutine(target as DeviceListActivity, completion as Continuation<Any?>, 0)

            1 -> {
                val coroutine = DelayedActionCoroutine(step, completion as Continuation<Any?>)
                coroutine.target = value
                coroutine
            }

            2 -> DelayedActionCoroutine(target as CfgAboutActivity, completion as Continuation<Any?>, 2)

            else -> DelayedActionCoroutine(target as CfgActivity, completion as Continuation<Any?>, 3)
        }
    }

    /**
     * Starts the body with a success Unit result. p1 must be a CoroutineScope, or
     * MutablePreferences in mode 1, or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (mode) {
            0 -> (create(p1 as TaskScope, p2 as Continuation<*>) as DelayedActionCoroutine)
                .invokeSuspend(Result.success(Unit))

            1 -> (create(p1 as EditablePreferences, p2 as Continuation<*>) as DelayedActionCoroutine)
                .invokeSuspend(Result.success(Unit))

            2 -> (create(p1 as TaskScope, p2 as Continuation<*>) as DelayedActionCoroutine)
                .invokeSuspend(Result.success(Unit))

            else -> (create(p1 as TaskScope, p2 as Continuation<*>) as DelayedActionCoroutine)
                .invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                val activity = target as DeviceListActivity
                val suspended = COROUTINE_SUSPENDED
                val label = step
                // Label 1 means the delay has finished and the coroutine is resuming; any other
                // nonzero label is treated as an invalid state.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The label is advanced before suspending, so the resume after the delay goes
                    // straight to the launch instead of waiting again. If delay finishes without
                    // suspending, control falls through at once.
                    step = 1
                    if (CoroutineBuilders.delay(1500L, this) === suspended) {
                        return suspended
                    }
                }
                CoroutineBuilders.launch(activity.lifecycleScope, Dispatchers.Main, DeviceListCoroutine(activity, null, 0), 2)
                return Unit
            }

            1 -> {
                result.getOrThrow()
                val preferences = target as EditablePreferences
                // This mode never suspends, so step keeps the value passed to the constructor
                // rather than serving as a label.
                preferences.set(com.meizu.flyme.policy.sdk.PolicyCategoryDispatcher.CATEGORY_F, step)
                return Unit
            }

            2 -> {
                val activity = target as CfgAboutActivity
                val suspended = COROUTINE_SUSPENDED
                val label = step
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The wait comes from an integer resource rather than a fixed 1500 ms.
                    val exitDuration = activity.resources.getInteger(R.integer.cfg_withdraw_policy_duration)
                    step = 1
                    if (CoroutineBuilders.delay(exitDuration.toLong(), this) === suspended) {
                        return suspended
                    }
                }
                SystemUtil.exitApp(activity)
                return Unit
            }

            else -> {
                val activity = target as CfgActivity
                val suspended = COROUTINE_SUSPENDED
                val label = step
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    step = 1
                    if (CoroutineBuilders.delay(1500L, this) === suspended) {
                        return suspended
                    }
                }
                activity.bluetoothManager.sendGetFirmwareCommand(activity.deviceId)
                return Unit
            }
        }
    }
}
