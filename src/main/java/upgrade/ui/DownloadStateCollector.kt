/*
 * Collects the upgrade view model's event flow only while the activity is started: any type but 0
 * registers a type-0 copy with whenStarted, and type 0 feeds each event to a FlowEventCollector.
 */
package upgrade.ui

import androidx.lifecycle.whenStarted
import app.control.FlowEventCollector
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity
import kotlinx.coroutines.CoroutineScope

class DownloadStateCollector(
    private val activity: UpMainActivity,
    private val type: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (type == 0) {
            activity.viewModel.eventFlow.collect(FlowEventCollector(3, activity))
        } else {
            // Runs the collecting block (type 0) bound to the activity's lifecycle
            activity.lifecycle.whenStarted(DownloadStateCollector(activity, 0))
        }
    }
}
