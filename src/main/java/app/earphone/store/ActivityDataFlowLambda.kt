/*
 * Runs one of two DataStore tasks for an activity, picked by variant, as a suspend function over a
 * coroutine scope. Variant 0 suspends until the store's data, passed through ConnectionStateTask,
 * yields its first value, and returns that value. Any other variant writes through edit and
 * returns Unit.
 */
package app.earphone.store

import com.meizu.earphone.BaseActivity
import com.meizu.flyme.policy.sdk.ConnectionStateTask
import com.meizu.flyme.policy.sdk.DeviceInfo
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class ActivityDataFlowLambda(
    private val activity: BaseActivity,
    private val variant: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> ConnectionStateTask(DataStoreHolder.getDataStore(activity).data, 6).first()
        else -> {
            val dataStore = DataStoreHolder.getDataStore(activity)
            dataStore.edit(DeviceInfo(2, null, 1))
            Unit
        }
    }
}
