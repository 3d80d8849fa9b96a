package app.control

import android.service.controls.Control
import com.meizu.earphone.biz.devicecontrol.TWSControlService
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * The device-controls service's listener in RemotePrefService's local binder, through which the
 * binder's dispatcher reaches the service. A control sent to sendChannel belongs to a tapped
 * earphone that is not connected: it is published in its connecting state, then the earphone is
 * connected.
 */
class ControlListener(val service: TWSControlService) {
    var sendChannel: SendChannel<Control>? = null

    init {
        val channel = Channel<Control>(Channel.UNLIMITED)
        sendChannel = channel
        CoroutineScope(Dispatchers.Main).launch {
            for (control in channel) {
                service.publishers[control.controlId]?.emit(control)
                MzBluetoothWrapper.instance.connectToDevice(control.controlId)
            }
        }
    }
}
