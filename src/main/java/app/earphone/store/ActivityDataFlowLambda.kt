package app.earphone.store

import a9.z_2
import com.meizu.earphone.BaseActivity
import com.meizu.flyme.policy.sdk.ConnectionStateTask
import com.meizu.flyme.policy.sdk.DeviceInfo
import app.earphone.util.x_2
import kotlinx.coroutines.flow.t_2

internal class ActivityDataFlowLambda(
    private val activity: BaseActivity,
    private val variant: Int,
) : suspend (z_2) -> Any? {
    /**
     * Variant 0 only reads from the stored data. Any other variant writes a DeviceInfo and returns
     * Unit.
     */
    override suspend operator fun invoke(scope: z_2): Any? = when (variant) {
        0 -> t_2.g(ConnectionStateTask(DataStoreHolder.getDataStore(activity).data, 6))
        else -> {
            val dataStore = DataStoreHolder.getDataStore(activity)
            x_2.d(dataStore, DeviceInfo(2, null, 1))
            Unit
        }
    }
}
