/*
 * start suspends for as long as the flow keeps emitting, so it must be called from a coroutine.
 * Each event goes to a FlowEventCollector built with 4 and the activity.
 */
package soundeffect

import androidx.lifecycle.whenStarted
import app.control.FlowEventCollector
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity

// Collects the view model's event flow, directly or bound to the activity's lifecycle.
final class AdjustLifecycleCoroutine(val activity: CstSoundEffectAdjustActivity, val kind: Int) {

    suspend fun start() {
        when (kind) {
            0 -> {
                val flow = activity.viewModel.eventFlowView
                flow.collect(FlowEventCollector(4, activity))
            }

            else -> {
                // whenStarted pauses the block while the lifecycle is below STARTED and cancels it
                // when the lifecycle is destroyed.
                activity.lifecycle.whenStarted {
                    val flow = activity.viewModel.eventFlowView
                    flow.collect(FlowEventCollector(4, activity))
                }
            }
        }
    }
}
