/*
 * Implements three callback interfaces on one delegate. c opens the configuration screen for a
 * device in the list, and f returns a CircularProgressButton to its idle look. o invalidates a
 * view's parent, with kind choosing which holder type to read that view from. Each method casts
 * delegate to the type it needs, so a delegate of another type fails with a ClassCastException.
 */
package app.device

import android.util.Log
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.CircularProgressButton
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import com.meizu.earphone.widgets.EqualizerView

import app.devicelist.model.DeviceItem

import flyme.support.v7.app.g0_2
import flyme.support.v7.app.r0_2
import flyme.support.v7.widget.c1_2

// Callback shared by several listeners; `kind` selects the behaviour
// where one method serves more than one of them.
class UiCallbackAdapter(
    val kind: Int,
    val delegate: Any
) : com.meizu.common.widget.d_2,
    c1_2,
    com.meizu.common.widget.q_2 {

    /**
     * The scroll view is not kept. Kind becomes 16, which o treats like any kind other than 10.
     */
    constructor(view: MzNestedScrollView, equalizerView: EqualizerView) : this(16, equalizerView)

    override fun c(i: Int): Unit {
        val activity = this.delegate as DeviceListActivity
        // A null entry at index i makes the call do nothing.
        val item = activity.viewModel.deviceItems.get(i) as DeviceItem?
        if (item != null) {
            val device: AudioDevice = item.device
            val deviceId = device.deviceId
            val name = device.name
            val modelId = device.modelName
            val message = "navigation to configuration, deviceId:" + deviceId + ",name:" + name + ", modelId:" + modelId
            Log.i("TWS:DeviceListActivity", message)
            val targetId = device.deviceId
            // A null or empty id stops navigation, and the user sees a short toast instead.
            if (targetId == null || targetId.length == 0) {
                Log.w("TWS:DeviceListActivity", "deviceId is null so do not jump to navigation.")
                Toast.makeText(activity, "Device error", 0).show()
            } else {
                // The configuration route receives the id, the name and a flag to show a back
                // button.
                val builder = ARouter.getInstance().build("/cfg/configuration")
                    .withString("deviceId", targetId)
                    .withString("deviceName", device.name)
                    .withBoolean("showBackButton", true)
                builder.navigation()
            }
        }
    }

    override fun f(): Unit {
        val button = this.delegate as CircularProgressButton
        // A nonzero icon resource replaces the text with the icon; 0 means the idle text is shown.
        if (button.iconResId != 0) {
            button.setText(null)
            CircularProgressButton.setIconResource(button, button.iconResId)
        } else {
            button.setText(button.idleText)
        }
        button.setIdleBackground()
        // Clearing morphing and restoring clickability let the button take input again.
        button.morphing = false
        button.setClickable(true)
        button.setTextColor(button.idleTextColor)
    }

    override fun o(): Unit {
        if (kind == 10) {
            ((this.delegate as g0_2).f.getParent() as View).invalidate()
        } else {
            ((this.delegate as r0_2).d_3.getParent() as View).invalidate()
        }
    }
}
