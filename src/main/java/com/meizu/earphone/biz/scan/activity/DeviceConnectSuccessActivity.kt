/*
 * Shows the connection-succeeded screen with battery levels for the charging box and both earbuds.
 * onCreate reads the cached AudioDevice, checks eight required views in a fixed order and builds
 * the binding from the ones it keeps. It then fills the screen with the device name, an initial
 * battery query and a device state observer. The done button and the back gesture both open the
 * configuration screen with deviceId and deviceName and close this one. The function introduce
 * button opens the product screen and leaves this one open. updateBattery turns raw percentages
 * into 0..1 levels for the three battery views.
 */
package com.meizu.earphone.biz.scan.activity

import bindings.DeviceConnectSuccessBinding

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.bluetooth.sdk.ElectricityOfDevice
import com.meizu.common.widget.MzButton
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.widgets.BatteryUnitView
import com.meizu.update.ViewUtils

/**
 * Reached from DeviceConnectingActivity once the matching device reports a successful connection.
 */
@Route(path = "/scan/device_connect_success")
class DeviceConnectSuccessActivity : BaseActivity() {

    companion object {
        const val DEFAULT_ROUTE = 0
    }

    override fun needDeviceId():Boolean {
        return true
    }

    private lateinit var binding: DeviceConnectSuccessBinding
    /**
     * This is null when the wrapper has no cached device for deviceId, and then no state observer
     * is registered.
     */
    private var device : AudioDevice? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        device = MzBluetoothWrapper.getInstance().getCacheDevice(deviceId)
        val view: View = layoutInflater.inflate(R.layout.scan_device_connect_success_activity, null, false)
        // Id of the view checked last, reported when it is missing
        var missingId = R.id.scan_connect_success_charging_box_battery
        val chargingBoxBattery = ViewUtils.findViewByIdRecursive(R.id.scan_connect_success_charging_box_battery, view) as BatteryUnitView?
        if (chargingBoxBattery != null) {
            missingId = R.id.scan_connect_success_left_ear_battery
            val leftEarBattery = ViewUtils.findViewByIdRecursive(R.id.scan_connect_success_left_ear_battery, view) as BatteryUnitView?
            if (leftEarBattery != null) {
                missingId = R.id.scan_connect_success_left_earphone
                // The left earphone image, like the top text below, is only checked for presence
                // and is not passed to the binding.
                if (ViewUtils.findViewByIdRecursive(R.id.scan_connect_success_left_earphone, view) as ImageView? != null) {
                    missingId = R.id.scan_connect_success_right_ear_battery
                    val rightEarBattery = ViewUtils.findViewByIdRecursive(R.id.scan_connect_success_right_ear_battery, view) as BatteryUnitView?
                    if (rightEarBattery != null) {
                        missingId = R.id.scan_device_top_text
                        if (ViewUtils.findViewByIdRecursive(R.id.scan_device_top_text, view) as TextView? != null) {
                            missingId = R.id.scan_done_button
                            val scanDoneButton = ViewUtils.findViewByIdRecursive(R.id.scan_done_button, view) as MzButton?
                            if (scanDoneButton != null) {
                                missingId = R.id.scan_function_introduce_button
                                val scanFunctionIntroduceButton =
                                    ViewUtils.findViewByIdRecursive(R.id.scan_function_introduce_button, view) as MzButton?
                                if (scanFunctionIntroduceButton != null) {
                                    missingId = R.id.scan_guide_type_view
                                    val scanGuideTypeView = ViewUtils.findViewByIdRecursive(R.id.scan_guide_type_view, view) as TextView?
                                    if (scanGuideTypeView != null) {
                                        val root = view as ConstraintLayout
                                        // The binding is built only after every lookup succeeds,
                                        // so it is initialised whenever onCreate returns normally.
                                        // updateBattery relies on this, since reading an
                                        // uninitialised lateinit throws.
                                        binding = DeviceConnectSuccessBinding(
                                            root,
                                            chargingBoxBattery,
                                            leftEarBattery,
                                            rightEarBattery,
                                            scanDoneButton,
                                            scanFunctionIntroduceButton,
                                            scanGuideTypeView
                                        )
                                        setContentView(root)

                                        // Back no longer just closes the screen: this callback
                                        // sends the user to configuration, the same target as the
                                        // done button.
                                        onBackPressedDispatcher.addCallback {
                                            navigateToConfiguration()
                                        }

                                        with(binding.guideTypeText as TextView) {
                                            text = deviceName
                                        }

                                        // If the query returns null, the battery views keep
                                        // whatever the layout sets, because updateBattery runs
                                        // here only for a non-null result.
                                        val deviceQuery = MzBluetoothWrapper.getInstance().queryBattery(deviceId)

                                        deviceQuery?.let {
                                            updateBattery(it)
                                        }
                                        // The observer uses this activity as its lifecycle owner,
                                        // so updates stop when the activity is destroyed. Each
                                        // value goes to deviceStatusObserver.
                                        device?.deviceState?.observe(this, { deviceStatusObserver(it) })

                                        title = ""

                                        (binding.scanDoneButton as MzButton).setOnClickListener {
                                            ARouter.getInstance().build("/cfg/configuration")
                                                .withString("deviceId", deviceId)
                                                .withString("deviceName", deviceName)
                                                .navigation()
                                            finish()
                                        }
                                        (binding.scanFunctionIntroduceButton as MzButton).setOnClickListener {
                                            // There is no finish() here, so returning from the
                                            // product screen lands back on this one.
                                            ARouter.getInstance().build("/device_product_activity/device_product_activity")
                                                .navigation()
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns missingId into a
        // readable name, e.g. that of scan_done_button when the done button is absent and all
        // earlier views exist.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun deviceStatusObserver(status:Boolean){

    }

    /**
     * Returns false to the base activity's back-button query. Leaving this screen goes through the
     * back callback or the buttons.
     */
    override fun showBackButton(): Boolean {
        return false
    }

    /**
     * The back callback uses this method. finish() removes this screen, so pressing back on
     * configuration does not return to it.
     */
    fun navigateToConfiguration() {
        ARouter.getInstance().build("/cfg/configuration")
            .withString("deviceId", deviceId)
            .withString("deviceName", deviceName)
            .navigation()
        finish()
    }


    /**
     * Each raw value is clamped into a 0..1 level: 100 or more gives 1.0, 0 to 99 is divided by
     * 100, and any negative value gives 0.0. For example, box 57 becomes 0.57, left 120 becomes
     * 1.0 and right -1 becomes 0.0.
     */
    fun updateBattery(electricityOfDevice: ElectricityOfDevice) {
        Log.i("TWS:DeviceConnectSuccessActivity", "updateBattery -- : $electricityOfDevice")
        val boxLevel: Float =
            if (electricityOfDevice.earphoneBox >= 100) 1.00f else if (electricityOfDevice.earphoneBox >= 0) electricityOfDevice.earphoneBox / 100.0f else 0.0f
        val leftLevel =
            if (electricityOfDevice.leftEarphone >= 100) 1.00f else if (electricityOfDevice.leftEarphone >= 0) electricityOfDevice.leftEarphone / 100.0f else 0.0f
        val rightLevel: Float =
            if (electricityOfDevice.rightEarphone >= 100) 1.00f else if (electricityOfDevice.rightEarphone >= 0) electricityOfDevice.rightEarphone / 100.0f else 0.0f
        Log.i("TWS:DeviceConnectSuccessActivity", "updateBattery -> boxLevel:$boxLevel , left:$leftLevel, right:$rightLevel")
        // Labels come from string resources, so each view names its part in the current locale.
        val leftName = getString(R.string.cfg_left_ear);
        val leftCharge = electricityOfDevice.isLeftEarphoneCharging;
        val rightName = getString(R.string.cfg_right_ear);
        val rightCharge = electricityOfDevice.isRightEarphoneCharging;
        val boxName = getString(R.string.cfg_battery_box);
        val boxCharge = electricityOfDevice.isEarphoneBoxCharging;

        // The casts throw if a binding field is not a BatteryUnitView. Each view gets its level,
        // label and charging flag from the values computed above.
        binding.apply {
            (scanConnectSuccessLeftEarBattery as BatteryUnitView).apply {
                batteryLevel = leftLevel
                deviceName = leftName
                setCharging(leftCharge)
            }
            (scanConnectSuccessRightEarBattery as BatteryUnitView).apply {
                batteryLevel = rightLevel
                deviceName = rightName
                setCharging(rightCharge)
            }
            (scanConnectSuccessChargingBoxBattery as BatteryUnitView).apply {
                batteryLevel = boxLevel
                deviceName = boxName
                setCharging(boxCharge)
            }
        }
    }
}
