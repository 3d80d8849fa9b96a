/*
 * Lets the user choose between AAC and LHDC for a cached earphone and toggle a hi-res option,
 * mirroring the device's function status in two indicator icons, an LHDC mode row and a switch.
 * onCreate requires the device to be cached and wires the three controls to
 * HighQualityClickListener with indexes 0, 1 and 2. It then subscribes a DeviceStatusObserver to
 * the device state and draws the current status once through loadData. Each resume asks the
 * wrapper for the high-quality info again, and Bluetooth and connection callbacks dim or restore
 * the settings. showHighQualityTips shows a hint gated by a stored preference.
 */
package com.meizu.earphone.biz.configuration.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.datastore.preferences.core.edit
import com.alibaba.android.arouter.facade.annotation.Route
import databinding.CfgActivityHighQualityBinding
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.Switch
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.update.ViewUtils
import app.config.HighQualityClickListener
import flyme.support.v7.app.h_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import observer.DeviceStatusObserver
import shortcut.CfgEventDispatcher
import app.stats.MultiWrapper
import app.earphone.store.EarphoneCoroutines
import store.HIGH_QUALITY_TIPS
import store.dataStore
import store.getDisplayHighQualityTips

@Route(path = "/cfg/high_quality")
class CfgHighQualityActivity : BaseActivity() {

    companion object {
        private const val TAG = "CfgHighQualityActivity"

        /**
         * Base index for the click listeners: 0 for AAC, 1 for LHDC, 2 for the hi-res switch.
         */
        private const val DEFAULT_FLAG = 0
    }

    private lateinit var binding: CfgActivityHighQualityBinding

    private var device: AudioDevice? = null
    val bluetoothWrapper = MzBluetoothWrapper.getInstance()

    /**
     * Assigned first thing in onCreate; reading it earlier throws.
     */
    lateinit var helper: MultiWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        helper = MultiWrapper(this@CfgHighQualityActivity)

        // Throws if no device is cached for deviceId, so the let block below always runs once past
        // this point.
        device = bluetoothWrapper.getCacheDevice(deviceId)!!
        val view = layoutInflater.inflate(R.layout.cfg_activity_high_quality, null, false)
        // 缺少必需的视图时抛出异常
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val aac = ViewUtils.findChildViewById(R.id.aac, view) as LinearLayout? ?: missingView(R.id.aac)
        val aacIndicator = ViewUtils.findChildViewById(R.id.aac_indicator, view) as ImageView? ?: missingView(R.id.aac_indicator)
        val container = ViewUtils.findChildViewById(R.id.container, view) as LinearLayout? ?: missingView(R.id.container)
        val hiResSwitch = ViewUtils.findChildViewById(R.id.hi_res_switch, view) as Switch? ?: missingView(R.id.hi_res_switch)
        val lhdc = ViewUtils.findChildViewById(R.id.lhdc, view) as LinearLayout? ?: missingView(R.id.lhdc)
        val lhdcIndicator = ViewUtils.findChildViewById(R.id.lhdc_indicator, view) as ImageView? ?: missingView(R.id.lhdc_indicator)
        val lhdcMode = ViewUtils.findChildViewById(R.id.lhdc_mode, view) as LinearLayout? ?: missingView(R.id.lhdc_mode)
        binding = CfgActivityHighQualityBinding(
            view as MzNestedScrollView, aac, aacIndicator, container, hiResSwitch, lhdc, lhdcIndicator, lhdcMode
        )
        // view is the same object as binding.root, so the binding's root is what gets displayed.
        setContentView(view)

        binding.aac.setOnClickListener(HighQualityClickListener(this, DEFAULT_FLAG))
        binding.lhdc.setOnClickListener(HighQualityClickListener(this, DEFAULT_FLAG+1))
        binding.hiResSwitch.setOnClickListener(HighQualityClickListener(this, DEFAULT_FLAG+2))
        device?.let {
            val deviceStatusObserver = DeviceStatusObserver(it, this@CfgHighQualityActivity, 2)
            it.deviceState.observe(this, CfgEventDispatcher(10, deviceStatusObserver))
            // Draws the status already held on the device before any fresh report arrives.
            loadData(it.functionStatus)
        }
    }

    override fun onResume() {
        super.onResume()

        // Only issues the request; no result is applied in this method.
        bluetoothWrapper.getHighQualityInfo(deviceId)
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
        // Disables for whatever device id is reported, without comparing it to this screen's
        // device.
        disableSetting()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
    }

    fun showHighQualityTips() {
        // runBlocking holds the calling thread until the preference flow emits its first value.
        val displayHighQualityTips = runBlocking { getDisplayHighQualityTips().first() }
        if (!displayHighQualityTips) {
            Log.i("TWS:$TAG", "Ignore to show high quality tips.")
            return
        }
        // The flag is cleared in a launch that is not awaited, so the tip is suppressed only for
        // calls made after the write has finished.
        EarphoneCoroutines.scope.launch { dataStore.edit { it[HIGH_QUALITY_TIPS] = false } }
        val builder = h_2(this@CfgHighQualityActivity)
        val params = builder.a
        params.d = params.a.getString(R.string.cfg_high_quality_switch_tips)
        builder.d(params.a.getString(R.string.i_know_it)) { _, _ -> }
        builder.a().show()
    }

    fun loadData(audioFunctionStatusModel: AudioFunctionStatusModel) {
        // A null mode counts as not AAC. Only a mode of exactly 1 selects the AAC row; any other
        // value, such as 0, shows the LHDC indicator and the LHDC mode row.
        val isAcc = if (audioFunctionStatusModel.highQualityAudioMode != null) {
            audioFunctionStatusModel.highQualityAudioMode == 1
        } else {
            false
        }
        if (isAcc) {
            binding.aacIndicator.visibility = View.VISIBLE
            binding.lhdcIndicator.visibility = View.INVISIBLE
            // INVISIBLE keeps the hidden views' space, so the layout does not shift when the
            // choice flips.
            binding.lhdcMode.visibility = View.INVISIBLE
        } else {
            binding.aacIndicator.visibility = View.INVISIBLE
            binding.lhdcIndicator.visibility = View.VISIBLE
            binding.lhdcMode.visibility = View.VISIBLE
        }
        Log.i(TAG, "loadData: isACC:$isAcc")

        val isHirecResDolByLhdc = if (audioFunctionStatusModel.lhdcAudioMode != null) {
            // The hi-res switch is checked only when lhdcAudioMode is exactly 0x12; null or any
            // other value leaves it unchecked.
            audioFunctionStatusModel.lhdcAudioMode == 0x12
        } else {
            false
        }
        binding.hiResSwitch.isChecked = isHirecResDolByLhdc
    }

    private fun disableSetting() {
        Log.i("TWS:$TAG", "disableSetting")
        // Disabling the root and fading the container to a quarter opacity marks the settings
        // unavailable; enableSetting restores both.
        binding.root.isEnabled = false
        binding.container.alpha = 0.25f
    }

    private fun enableSetting() {
        Log.i("TWS:$TAG", "enableSetting")
        binding.root.isEnabled = true
        binding.container.alpha = 1f
    }
}
