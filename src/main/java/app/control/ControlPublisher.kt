package app.control

import android.service.controls.Control
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.concurrent.Flow as JFlow

/**
 * Hands the controls of a flow to the system's subscriber. Collection starts at the first request
 * and ends with onComplete when the flow ends; cancel stops it.
 */
class ControlPublisher(private val controls: Flow<Control>) : JFlow.Publisher<Control?> {

    override fun subscribe(subscriber: JFlow.Subscriber<in Control?>) {
        val job = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
            controls.collect(FlowEventCollector(0, subscriber))
            subscriber.onComplete()
        }
        subscriber.onSubscribe(object : JFlow.Subscription {
            override fun request(n: Long) {
                job.start()
            }

            override fun cancel() {
                job.cancel()
            }
        })
    }
}
