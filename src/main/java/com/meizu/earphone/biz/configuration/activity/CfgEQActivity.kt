/*
 * Shows an equalizer for the current device and keeps currentConfigs, one gain per band in the
 * same order as frequencies, in step with both the earphone and the EqualizerView. Each resume
 * reads the gains from the Bluetooth wrapper and pushes them into the view only when their count
 * matches. User drags on the view copy the gains back and send the whole array to the device; the
 * reset button does the same with an all-zero array.
 */
package com.meizu.earphone.biz.configuration.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.MzButton
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.widgets.EqualizerView
import com.meizu.update.ViewUtils
import databinding.CfgEqActivityBinding
import flyme.support.v7.app.ActionBar
import java.util.Arrays

@Route(path = "/customer/main")
class CfgEQActivity : BaseActivity() {
    lateinit var binding: CfgEqActivityBinding
    private var actionBar: ActionBar? = null
    private var bottomView: View? = null
    val bluetoothWrapper = MzBluetoothWrapper.getInstance()
    // 使用设备频率
    private val frequencies = EqualizerView.FREQUENCIES
    // 使用固件返回的原始EQ数据
    var currentConfigs: IntArray = IntArray(frequencies.size)

    /**
     * Pairs each frequency with the element at the same index. A shorter array fills the remaining
     * bands with 0f, and extra elements are ignored; for example, [3, -2] gives the first two
     * frequencies 3f and -2f and every later one 0f.
     */
    fun IntArray.toGainMap(): Map<Int, Float> {
        return frequencies.mapIndexed { index, frequency ->
            frequency to (this.getOrNull(index)?.toFloat() ?: 0f)
        }.toMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.cfg_eq_activity, null, false)
        // 缺少必需的视图时抛出异常
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The label container, desc and title are looked up only so a layout lacking them fails
        // here; only the equalizer view goes into the binding.
        ViewUtils.findChildViewById(R.id.dbLabelContainer, view) as LinearLayout? ?: missingView(R.id.dbLabelContainer)
        ViewUtils.findChildViewById(R.id.desc, view) as TextView? ?: missingView(R.id.desc)
        val equalizerView = ViewUtils.findChildViewById(R.id.equalizerView, view) as EqualizerView? ?: missingView(R.id.equalizerView)
        ViewUtils.findChildViewById(R.id.title, view) as TextView? ?: missingView(R.id.title)
        // The inflated root must be an MzNestedScrollView, or this cast throws.
        binding = CfgEqActivityBinding(view as MzNestedScrollView, equalizerView)
        setContentView(binding.root)

        actionBar = supportActionBar
        actionBar!!.t(2)
        actionBar!!.l(true)
        actionBar!!.o()

        bottomView = layoutInflater.inflate(R.layout.mz_bottom_corner_button_light_color, null)
        // The bottom layout must contain android.R.id.button1, or the non-null assertion throws.
        var resetButton: MzButton = bottomView!!.findViewById<MzButton>(android.R.id.button1)!!
        resetButton.text = getString(R.string.cfg_reset)
        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        bottomView!!.layoutParams = lp
        actionBar!!.r()
        actionBar!!.j(bottomView)
        resetButton.setOnClickListener {
            // 恢复默认配置，所有频率增益均为0
            currentConfigs = IntArray(frequencies.size)
            bluetoothWrapper.setEqConfigs(deviceId, currentConfigs)
            binding.equalizerView.setGains(currentConfigs.toGainMap())
        }

        // 设置增益变化监听器
        binding.equalizerView.setOnGainChangedListener { gains, byUser ->
            if (byUser) {
                // 更新 currentConfigs
                frequencies.forEachIndexed { index, _ -> currentConfigs[index] = (gains[frequencies[index]] ?: 0).toInt() }
                // Only changes flagged byUser reach here. Each band is looked up by its frequency,
                // a missing entry becomes 0, and the whole array is sent, not just the band that
                // moved.
                bluetoothWrapper.setEqConfigs(deviceId, currentConfigs)
            }
        }
    }

    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        // Disconnects of other devices are ignored; the dialog's confirm closes this screen.
        if (deviceId == this.deviceId) {
            showDeviceDisconnectDialog()
        }
    }

    override fun onDisconnectDialogConfirmClick() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // A null result becomes an empty array, which fails the size check below unless there are
        // no frequencies.
        val configs = bluetoothWrapper.getEqConfigs(deviceId) ?: IntArray(0)
        Log.i(TAG, "loadConfig start. configs:${Arrays.toString(configs)}")

        if (configs.size == frequencies.size) {
            // The returned array itself is kept, so later slider edits write into that same array
            // object. On a mismatch the previous gains stay and nothing is sent.
            currentConfigs = configs
            binding.equalizerView.setGains(configs.toGainMap())
        } else {
            Log.w(TAG, "loadConfig failed. cause config size:${configs.size} mismatch the frequencies size:${frequencies.size}")
        }
    }

    companion object {
        private const val TAG = "CfgEQActivity"
    }
}
