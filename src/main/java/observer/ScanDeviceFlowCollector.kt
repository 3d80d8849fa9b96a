/*
 * Collects the activity view model's deviceListState while the lifecycle is at least STARTED and
 * passes each value to a FlowEventCollector built with case 1 and this activity.
 */
package observer

import androidx.lifecycle.whenStarted
import app.control.FlowEventCollector
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity

/**
 *  在 activity 的 lifecycle 内收集 viewModel 的事件流
 */
class ScanDeviceFlowCollector(val activity: ScanDeviceListActivity){

    suspend fun collect() {
        with(activity){
            lifecycle.whenStarted {
                viewModel.deviceListState.collect(FlowEventCollector(1, this@ScanDeviceFlowCollector.activity))
            }
        }
    }
}
