/*
 * Bundles six unrelated suspend bodies behind one function object, and the integer a picks which
 * one runs. invoke first calls create to make a copy and then runs invokeSuspend on that copy. For
 * kinds 1, 3 and 4 the copy keeps the constructor's b. For every other kind, the argument given to
 * invoke becomes b. The bodies attach a lifecycle scope's observer, sync policy file paths, write
 * a preference, dispatch a list, replace a scan state and compare datastore states. Each branch
 * casts b and c, so a mismatched kind fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import android.content.Context
import com.alnovia.spatial.CallbackDispatcher
import com.meizu.earphone.biz.scan.viewmodel.ScanDeviceListViewModel
import com.meizu.flyme.policy.sdk.PolicyKeys
import com.meizu.flyme.policy.sdk.PolicyManager
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import app.devices.ScanDevicesFlow

/**
 * Several suspend bodies sharing one class: [a] selects the body, [b] holds the
 * receiver or first captured value and [c] the captured argument.
 */
class r_2(
    val a: Int,
    var b: Any?,
    val c: Any?,
) : suspend (Any?) -> Any? {
    // The coroutine-lambda shape some callers use: captured values first, kind last.
    constructor(b: Any?, c: Any?, continuation: kotlin.coroutines.Continuation<*>?, a: Int) : this(a, b, c)

    /**
     * Kind 2 gets its MutablePreferences this way: invoke(prefs) builds r_2(2, prefs, c), and that
     * copy writes the preference.
     */
    fun create(invokeSuspendValue: Any?): r_2 =
        when (a) {
            1, 3, 4 -> r_2(a, b, c)
            else -> r_2(a, invokeSuspendValue, c)
        }

    override suspend fun invoke(invokeSuspendOwner: Any?): Any? =
        create(invokeSuspendOwner).invokeSuspend(Unit)

    fun invokeSuspend(invokeSuspendValue: Any?): Any? =
        when (a) {
            0 -> {
                val invokeSuspendScope = b as kotlinx.coroutines.CoroutineScope
                val invokeSuspendModule = c as LifecycleCoroutineScopeImpl
                val invokeSuspendLifecycle = invokeSuspendModule.lifecycle
                // Lifecycle.State orders DESTROYED below INITIALIZED. A scope whose lifecycle is
                // already destroyed therefore never gets its observer and has its Job cancelled
                // instead.
                if (invokeSuspendLifecycle.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    invokeSuspendLifecycle.addObserver(invokeSuspendModule)
                } else {
                    val invokeSuspendJob =
                        invokeSuspendScope.coroutineContext[kotlinx.coroutines.Job]
                    // If the scope's context holds no Job, nothing is cancelled and the branch
                    // simply returns Unit.
                    if (invokeSuspendJob != null) {
                        invokeSuspendJob.cancel(null)
                    }
                }
                Unit
            }

            1 -> {
                // The flag stays false while the paths are fetched. If getPolicyNewestPath throws,
                // the line that sets it to true is never reached.
                PolicyManager.syncLocalFileFinished = false
                PolicySdkLogUtils.d("initSDK", "syncLocalFileFinished start time = " + System.currentTimeMillis())
                // Each key and each value is cast to String. The value is passed as the second
                // argument and the key as the third.
                for (invokeSuspendEntry in (b as HashMap<*, *>).entries) {
                    val invokeSuspendStr = invokeSuspendEntry.key as String
                    val invokeSuspendStr2 = invokeSuspendEntry.value as String
                    PolicyManager.getPolicyNewestPath(c as Context, invokeSuspendStr2, invokeSuspendStr)
                }
                PolicyManager.syncLocalFileFinished = true
                PolicySdkLogUtils.d("initSDK", "syncLocalFileFinished end time = " + System.currentTimeMillis())
                Unit
            }

            2 -> {
                val invokeSuspendDataStoreImpl = b as androidx.datastore.preferences.core.MutablePreferences
                val invokeSuspendPreferences = c as String
                // c is stored under newestPathKey in the preferences that arrived through invoke.
                invokeSuspendDataStoreImpl[PolicyKeys.newestPathKey] = invokeSuspendPreferences
                Unit
            }

            3 -> {
                val invokeSuspendCallbackDispatcher = b as CallbackDispatcher
                val invokeSuspendShortcutTile = c as List<*>
                invokeSuspendCallbackDispatcher.invoke(invokeSuspendShortcutTile)
                Unit
            }

            4 -> {
                val invokeSuspendMutableStateFlow = (b as ScanDeviceListViewModel).deviceListState
                val invokeSuspendScannedDevice = c as app.devices.ScanEvent
                // Retry until the state is replaced without a concurrent change in between.
                do {
                    val invokeSuspendReference = invokeSuspendMutableStateFlow.value
                    // The new state is built only from the event. The value read just above serves
                    // only as the expected value for compareAndSet.
                    val invokeSuspendNext = ScanDevicesFlow(invokeSuspendScannedDevice)
                } while (!invokeSuspendMutableStateFlow.compareAndSet(invokeSuspendReference, invokeSuspendNext))
                Unit
            }

            else -> {
                // Any a outside 0 to 4 lands here, for example 5. b is the argument passed to
                // invoke and c comes from the constructor.
                val invokeSuspendDataState = b as androidx.datastore.core.State<*>
                val invokeSuspendDataState2 = c as androidx.datastore.core.State<*>
                // True only when c is neither Data nor Final and is the same instance as b.
                // This variant returns Boolean, not Unit.
                if (invokeSuspendDataState2 !is androidx.datastore.core.Data<*>) {
                    (invokeSuspendDataState2 !is androidx.datastore.core.Final<*>) && invokeSuspendDataState === invokeSuspendDataState2
                } else {
                    false
                }
            }
        }
}
