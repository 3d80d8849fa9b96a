/*
 * Keeps a TWSControlService's listener, the service connection and the binder that connection
 * sets, and picks a device's display label: model id "904852" gets one string resource, every
 * other id, including null, gets the other.
 */
package earphone.remotepref

import app.control.ControlListener
import com.meizu.bluetooth.sdk.MzBluetoothManager
import com.meizu.earphone.R
import com.meizu.earphone.biz.devicecontrol.TWSControlService

class RemotePrefHolder(val mContext: TWSControlService, val bluetoothCallback: ControlListener) {
    val connection = RemotePrefConnection(this)
    var binder: RemotePrefBinder? = null
    fun getDisplayName(controlId: String): String {
        val manager = MzBluetoothManager.getInstance(mContext)
        val deviceProductId = manager.getDeviceModelId(controlId)
        return when (deviceProductId) {
            "904852" -> {
                mContext.getString(R.string.dc_key_pandaer)
            }
            else -> {
                mContext.getString(R.string.dc_key_live_ai)
            }
        }
    }
}
