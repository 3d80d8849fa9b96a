/*
 * Shows the connection-failed screen for the device given by the base activity's deviceId and
 * deviceName. onCreate inflates the layout, looks up three required views in a fixed order and
 * throws, naming the first one absent. If all three exist, it shows the device name and wires the
 * reconnect button. That button opens the connecting screen, starts a Bluetooth connection to the
 * same device and closes this screen.
 */
package com.meizu.earphone.biz.scan.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.stats.AnimatedHolder

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.common.animator.j_2
import com.meizu.common.widget.MzButton
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.update.ViewUtils

/**
 * ARouter resolves this path to this activity. DeviceConnectingActivity routes here when its
 * device fails to connect or disconnects.
 */
@Route(path = "/scan/device_connect_failed")
class DeviceConnectFailedActivity : BaseActivity() {

    companion object {
        const val DEFAULT_ROUTE = 0
    }

    override fun needDeviceId():Boolean {
        return true
    }

    private lateinit var binding: AnimatedHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        val view: View = layoutInflater.inflate(R.layout.scan_device_connect_failed_activity, null, false)
        // Id of the view checked last, reported when it is missing
        var missingId = R.id.scan_device_top_text
        // The top text is only checked for presence and is not kept. For example, with the top
        // text present but no button, missingId is scan_failed_reconnect_button when the throw is
        // reached.
        if (ViewUtils.findViewByIdRecursive(R.id.scan_device_top_text, view) as TextView? != null) {
            missingId = R.id.scan_failed_reconnect_button
            val scanFailedReconnectButton = ViewUtils.findViewByIdRecursive(R.id.scan_failed_reconnect_button, view) as MzButton?
            if (scanFailedReconnectButton != null) {
                missingId = R.id.scan_guide_type_view
                val scanGuideTypeView = ViewUtils.findViewByIdRecursive(R.id.scan_guide_type_view, view) as TextView?
                if (scanGuideTypeView != null) {
                    val root = view as ConstraintLayout
                    val holder = AnimatedHolder()
                    holder.button = scanFailedReconnectButton
                    holder.guideTypeText = scanGuideTypeView
                    binding = holder
                    setContentView(root)

                    with(binding.guideTypeText as TextView) {
                        text = deviceName
                    }
                    j_2().a(binding.button as MzButton, false)
                    (binding.button as MzButton).setOnClickListener { view ->
                        ARouter.getInstance().build("/scan/device_connecting")
                            .withString("deviceId", deviceId)
                            .withString("deviceName", deviceName)
                            .navigation()
                        // The connect request is sent after navigation is requested. finish() then
                        // drops this screen, so pressing back on the connecting screen does not
                        // return here.
                        MzBluetoothWrapper.getInstance().connectToDevice(deviceId)

                        finish()
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
