package app.control

import com.meizu.earphone.biz.devicecontrol.TWSControlService

@JvmInline
value class ControlPublisher2(private val tws: TWSControlService) {

    /** Emits the current control of every published key to its flow. */
    suspend fun publish() {
        // Keys with no control found are skipped; each emit finishes before the next lookup.
        tws.publishers.forEach { (message, flow) ->
            val control = tws.findControl(message, false)
            if (control != null) {
                flow.emit(control)
            }
        }
    }
}
