/*
 * Shows a connecting screen that names the device and waits for the base activity's connection
 * callbacks. A success for this screen's deviceId routes to the success screen, and a failure or
 * disconnect for it routes to the failure screen. Each route fires at most once and closes this
 * screen. Events for other devices are ignored.
 */
package com.meizu.earphone.biz.scan.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.update.ViewUtils

import app.callbacks.CallbackDispatcher

@Route(path = "/scan/device_connecting")
class DeviceConnectingActivity : BaseActivity() {

    override fun needDeviceId():Boolean {
        return true
    }


    /**
     * Each flag guards only its own route. A repeated success or failure callback is logged and
     * dropped, but one kind does not block the other.
     */
    private var connectSucceedRouted = false
    private var connectFailedRouted = false
    private lateinit var binding: CallbackDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        val view: View = layoutInflater.inflate(R.layout.scan_device_connecting_activity, null, false)
        val scanGuideTypeView = ViewUtils.findViewByIdRecursive(R.id.scan_guide_type_view, view) as TextView?
        if (scanGuideTypeView == null) {
            val resourceName = view.resources.getResourceName(R.id.scan_guide_type_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val root = view as LinearLayout
        binding = CallbackDispatcher(
            root,
            scanGuideTypeView
        )
        setContentView(root)
        with(binding.target as TextView) {
            text = deviceName
        }
    }

    override fun onDeviceConnectionSuccessful(audioDevice: AudioDevice) {
        super.onDeviceConnectionSuccessful(audioDevice)
        val deviceId = audioDevice.deviceId
        // Connection events for any other device, e.g. a second pair of earbuds, leave this screen
        // untouched.
        if (deviceId != this.deviceId) {
            return
        }
        if (connectSucceedRouted) {
            Log.w("TWS:DeviceConnectingActivity", "call connectSucceed and routed already, abandon this time!!")
            return
        }
        Log.i("TWS:DeviceConnectingActivity", "onConnectedSuccessful. $audioDevice")
        // Passes the device's own name and model from the event, not the name this screen was
        // opened with.
        ARouter.getInstance().build("/scan/device_connect_success")
            .withString("deviceId", deviceId)
            .withString("modelId", audioDevice.modelName)
            .withString("deviceName", audioDevice.name)
            .navigation()
        // The flag is set right after navigation is requested. finish() closes the screen later,
        // so a callback arriving in between would otherwise route again.
        connectSucceedRouted = true
        finish()
    }

    /**
     * The deviceId parameter shadows the property, so the match reads the property through
     * this.deviceId.
     */
    private fun routeOnConnectFailure(deviceId: String) {
        if (deviceId != this.deviceId) {
            return
        }
        if (connectFailedRouted) {
            Log.w("TWS:DeviceConnectingActivity", "call connectFailed and routed already, abandon this time!!")
            return
        }
        Log.i("TWS:DeviceConnectingActivity", "onConnectFailed, deviceId:$deviceId")
        ARouter.getInstance().build("/scan/device_connect_failed")
            .withString("deviceId", deviceId)
            .withString("deviceName", deviceName)
            .navigation()
        connectFailedRouted = true
        finish()
    }

    override fun onDeviceConnectionFailed(deviceId: String) {
        super.onDeviceConnectionFailed(deviceId)
        routeOnConnectFailure(deviceId)
    }



    /**
     * A disconnect while waiting is handled exactly like a failed connection.
     */
    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        routeOnConnectFailure(deviceId)
    }

}
