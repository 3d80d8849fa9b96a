/*
 * A two-choice variant of the high-quality screen: the user switches the cached device between AAC
 * and LHDC, with no hi-res option. onCreate needs the device in the wrapper's cache and binds the
 * AAC and LHDC rows to HighQualitySwitchClickListener with indexes 0 and 1. It observes the device
 * state through a DeviceStatusObserver and paints the current lhdcSwitch value once. Each resume
 * re-requests the switch state, and Bluetooth and connection callbacks dim or restore the rows.
 * showHighQualityTips shows its own hint text under the same stored flag key as
 * CfgHighQualityActivity.
 */
package com.meizu.earphone.biz.configuration.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.datastore.preferences.core.edit
import bindings.DeviceConnectSuccessBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.update.ViewUtils
import app.config.HighQualitySwitchClickListener
import flyme.support.v7.app.h_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import observer.DeviceStatusObserver
import shortcut.CfgEventDispatcher
import app.earphone.store.EarphoneCoroutines
import store.HIGH_QUALITY_TIPS
import store.dataStore
import store.getDisplayHighQualityTips

@Route(path = "/cfg/high_quality_switch")
class CfgHighQualitySwitchActivity : BaseActivity() {

    companion object {
        private const val TAG = "CfgHighQualitySwitchActivity"

        /**
         * Public base index for the click listeners: 0 for AAC, 1 for LHDC.
         */
        const val DEFAULT_FLAG = 0
    }

    private lateinit var binding: DeviceConnectSuccessBinding

    private var device: AudioDevice? = null
    @JvmField
    val bluetoothWrapper = MzBluetoothWrapper.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws when no device is cached for deviceId, so the let block below always runs.
        device = bluetoothWrapper.getCacheDevice(deviceId)!!
        val view = layoutInflater.inflate(R.layout.cfg_activity_high_quality_switch, null, false)
        // 缺少必需的视图时抛出异常
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val aac = ViewUtils.findChildViewById(R.id.aac, view) as LinearLayout? ?: missingView(R.id.aac)
        val aacIndicator = ViewUtils.findChildViewById(R.id.aac_indicator, view) as ImageView? ?: missingView(R.id.aac_indicator)
        val container = ViewUtils.findChildViewById(R.id.container, view) as LinearLayout? ?: missingView(R.id.container)
        val lhdc = ViewUtils.findChildViewById(R.id.lhdc, view) as LinearLayout? ?: missingView(R.id.lhdc)
        val lhdcIndicator = ViewUtils.findChildViewById(R.id.lhdc_indicator, view) as ImageView? ?: missingView(R.id.lhdc_indicator)
        binding = DeviceConnectSuccessBinding(
            view as MzNestedScrollView, aac, aacIndicator, container, lhdc, lhdcIndicator
        )
        setContentView(binding.root)

        binding!!.aac.setOnClickListener(HighQualitySwitchClickListener(this, DEFAULT_FLAG))
        binding!!.lhdc.setOnClickListener(HighQualitySwitchClickListener(this, DEFAULT_FLAG+1))
        device?.let {
            val deviceStatusObserver = DeviceStatusObserver(it, this@CfgHighQualitySwitchActivity, 3)
            it.deviceState.observe(this, CfgEventDispatcher(11, deviceStatusObserver))
            loadData(it.functionStatus)
        }
    }

    override fun onResume() {
        super.onResume()

        // Only sends the request; the reply is not handled in this method.
        bluetoothWrapper.getHighQualitySwitch(deviceId)
    }

    override fun onBluetoothOn() {
        super.onBluetoothOn()
        enableSetting()
    }

    override fun onBluetoothOff() {
        super.onBluetoothOff()
        disableSetting()
    }

    override fun onDeviceConnectionSuccessful(audioDevice: AudioDevice) {
        super.onDeviceConnectionSuccessful(audioDevice)
        enableSetting()
    }

    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        // Disables for any reported device id, without checking it against this screen's device.
        disableSetting()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
    }

    fun showHighQualityTips() {
        // Blocks the calling thread until the preference flow yields its first value.
        val displayHighQualityTips = runBlocking { getDisplayHighQualityTips().first() }
        if (!displayHighQualityTips) {
            Log.i("TWS:$TAG", "Ignore to show high quality tips.")
            return
        }
        // The write is launched without being awaited and uses the same HIGH_QUALITY_TIPS key that
        // CfgHighQualityActivity writes.
        EarphoneCoroutines.scope.launch { dataStore.edit { it[HIGH_QUALITY_TIPS] = false } }
        val builder = h_2(this@CfgHighQualitySwitchActivity)
        val params = builder.a
        params.d = params.a.getString(R.string.cfg_high_quality_switch_for_switch_tips)
        builder.d(params.a.getString(R.string.i_know_it)) { _, _ -> }
        builder.a().show()
    }

    fun loadData(audioFunctionStatusModel: AudioFunctionStatusModel) {
        // lhdcSwitch is a plain Boolean: false shows the AAC indicator and true the LHDC one, so
        // exactly one indicator is visible afterwards.
        val isLhdc = audioFunctionStatusModel.lhdcSwitch
        if (!isLhdc) {
            binding!!.aacIndicator.visibility = View.VISIBLE
            binding!!.lhdcIndicator.visibility = View.INVISIBLE
        } else {
            binding!!.aacIndicator.visibility = View.INVISIBLE
            // INVISIBLE keeps each indicator's space, so the rows do not shift when the choice
            // changes.
            binding!!.lhdcIndicator.visibility = View.VISIBLE
        }
        Log.i(TAG, "loadData: isLhdc:$isLhdc")
    }

    private fun disableSetting() {
        Log.i("TWS:$TAG", "disableSetting")
        // A disabled root plus 0.25 alpha on the container marks the rows unavailable until
        // enableSetting resets both.
        binding.root.isEnabled = false
        binding.container.alpha = 0.25f
    }

    private fun enableSetting() {
        Log.i("TWS:$TAG", "enableSetting")
        binding.root.isEnabled = true
        binding.container.alpha = 1f
    }
}
