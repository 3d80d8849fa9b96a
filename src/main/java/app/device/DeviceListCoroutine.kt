/*
 * Runs either a status refresh for the device list screen or a load of cached devices. The load
 * path reads the store file while holding EarphoneDeviceStore.lock and parses the JSON with the
 * store's Gson into AudioDevice objects. It adds them to the shared connected-device collection
 * while synchronized on it, then launches r_2 on a Main-dispatcher scope with the dispatcher and
 * the parsed list. Each run happens on a fresh instance built by create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.device

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.r_2
import app.audio.store.EarphoneDeviceStore
import coroutines.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope as TaskScope
import com.alnovia.spatial.CallbackDispatcher
import com.google.gson.reflect.TypeToken
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Dispatchers

// Mode 0 refreshes the device status of the list screen, any other mode loads the cached device list.
class DeviceListCoroutine(
    @JvmField val target: Any?,
    continuation: Continuation<Any?>?,
    @JvmField val mode: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Each run gets a fresh instance carrying the same target. Mode 0 requires a
     * DeviceListActivity as target, and every other mode requires a CallbackDispatcher.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (mode) {
            0 -> DeviceListCoroutine(target as DeviceListActivity, completion as Continuation<Any?>, 0)

            else -> DeviceListCoroutine(target as CallbackDispatcher, completion as Continuation<Any?>, 1)
        }
    }

    /**
     * p1 must be a CoroutineScope. Both modes then run the body on a new instance with a success
     * Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<*>
        return when (mode) {
            0 -> (create(scope, continuation) as DeviceListCoroutine).invokeSuspend(Result.success(Unit))

            else -> (create(scope, continuation) as DeviceListCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                result.getOrThrow()
                Log.i("DeviceListActivity", "Refresh device status ")
                // The cast throws ClassCastException if target is not a DeviceListActivity, and it
                // lets the next line use target as one.
                target as DeviceListActivity
                target.getDeviceListModel().refreshDeviceStatus()
                return Unit
            }

            else -> {
                result.getOrThrow()
                val lock = EarphoneDeviceStore.lock

                // The lock covers only the file read, and the finally block releases it even when
                // reading throws.
                lock.lock()
                val body = try {
                    EarphoneDeviceStore.getStoreFile().readText()
                } finally {
                    lock.unlock()
                }
                Log.d("TWS:EarphoneDeviceStore", "read cached device json. content:$body")

                val devices: List<AudioDevice>
                // An empty file gives an empty list without calling Gson, so nothing is added to
                // the collection below.
                if (body.isEmpty()) {
                    devices = emptyList()
                } else {
                    val deviceListType = object : TypeToken<List<AudioDevice>>() {}.type
                    devices = EarphoneDeviceStore.gson.fromJson<List<AudioDevice>>(body, deviceListType)
                    for (device in devices) {
                        MutableLiveData(0)
                    }
                }

                val synchronizedSet = EarphoneDeviceStore.getConnectedDevices()
                // Additions hold the collection's own monitor, so they do not interleave with
                // other code that synchronizes on it.
                synchronized(synchronizedSet) {
                    synchronizedSet.addAll(devices)
                }

                // The parsed list goes to r_2 on the main thread, after the read and parse have
                // run on the current dispatcher.
                CoroutineBuilders.launch(
                    CoroutineBuilders.scopeOf(Dispatchers.Main),
                    null,
                    r_2(target as CallbackDispatcher, devices, null, 3),
                    3
                )
                return Unit
            }
        }
    }
}
