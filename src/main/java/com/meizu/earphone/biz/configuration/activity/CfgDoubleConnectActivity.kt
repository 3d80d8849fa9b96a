/*
 * Shows and toggles the earphone's multiple-connection setting. onCreate loads the cached
 * AudioDevice for deviceId and resolves the required views in order, throwing NullPointerException
 * with the resource name of any view that is missing. It then builds a one-device row and a
 * two-device row into BindingHolder and observes the device state. loadData sets the switch and
 * makes at most one of the two rows visible, based on the device map. Every resume asks the
 * Bluetooth wrapper for the current multiple-connection devices.
 */
package com.meizu.earphone.biz.configuration.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.Switch
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.update.ViewUtils

import app.device.ClickDispatcher
import shortcut.CfgEventDispatcher
import holder.BindingHolder
import observer.DeviceStatusObserver
import rows.DeviceRow

@Route(path = "/doubleConnect/main")
class CfgDoubleConnectActivity: BaseActivity() {
    /**
     * This is read from the wrapper's cache in onCreate and stays null if the cache has no entry
     * for deviceId.
     */
    var audioDevice: AudioDevice? = null
    /**
     * This holds the last map passed to loadData, keyed by device address with names as values,
     * judging by the currentMac and otherMac names.
     */
    var deviceMap: Map<String, String>? = null
    var switchState: Boolean? = null

    /**
     * One wrapper instance is used both for the cache read in onCreate and for the request made on
     * resume.
     */
    val bluetoothWrapper = MzBluetoothWrapper.getInstance()

    /**
     * first is the one-device DeviceRow, second the multiple-connection Switch and third the
     * two-device BindingHolder. This is assigned in onCreate before loadData is first called.
     */
    lateinit var binding : BindingHolder

    /**
     * A null model returns at once and leaves every view unchanged.
     */
    fun loadData(functionStatusModel: AudioFunctionStatusModel?) {
        // Both rows are hidden before either is shown again, so a map that shrinks from two
        // entries to none leaves nothing visible.
        val deviceStatusModel = functionStatusModel ?: return
        (binding.second as Switch).isChecked = deviceStatusModel.multipleConnectionsEnabled
        ((binding.first as DeviceRow).root as LinearLayout).visibility = View.INVISIBLE
        ((binding.third as BindingHolder).first as LinearLayout).visibility = View.INVISIBLE
        deviceMap = deviceStatusModel.multipleConnectDevices
        val enabled = deviceStatusModel.multipleConnectionsEnabled
        Log.i("CfgDoubleConnectActivity", "loadData: deviceMap:$deviceMap, enable:$enabled")
        val currentMap = deviceMap
        // A null or empty map leaves both rows invisible, with only the switch updated.
        if(currentMap!=null && currentMap.isNotEmpty()) {
            // With one entry, its value is shown in the single row. For example, a map with one
            // entry whose value is "Phone" shows "Phone".
            if(currentMap.size==1) {
                ((binding.first as DeviceRow).root as LinearLayout).visibility = View.VISIBLE
                ((binding.first as DeviceRow).label as TextView).text =
                    currentMap.values.first()
            } else {
                ((binding.first as DeviceRow).root as LinearLayout).visibility = View.INVISIBLE
                ((binding.third as BindingHolder).first as LinearLayout).visibility = View.VISIBLE
                // Entries are taken first and last in the map's iteration order. With exactly two
                // they differ; with three, the middle entry is not shown.
                val currentMac = currentMap.keys.first()
                val otherMac = currentMap.keys.last()
                ((binding.third as BindingHolder).second as TextView).text = currentMap[currentMac]
                ((binding.third as BindingHolder).third as TextView).text = currentMap[otherMac]
                Log.i("CfgDoubleConnectActivity", "loadData: deviceMap:$currentMap，currentMac:$currentMac, otherMac:$otherMac.")
            }
        } else {
            Log.i("CfgDoubleConnectActivity", "loadData: empty device map.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this is null, no state observer is registered and loadData returns at once.
        audioDevice = bluetoothWrapper.getCacheDevice(deviceId)
        val view = layoutInflater.inflate(R.layout.cfg_activity_double_connect, null, false)
        // Id of the view being looked up, reported when it is missing.
        var missingId = R.id.cfg_about_version_text
        // Each lookup sets missingId first. A failure in any nested block that returns to lookup
        // is reported by the outer throw.
        run lookup@{
            ViewUtils.findChildViewById(R.id.cfg_about_version_text, view) as TextView? ?: return@lookup
            missingId = R.id.cfg_double_connect_category
            ViewUtils.findChildViewById(R.id.cfg_double_connect_category, view) as TextView? ?: return@lookup
            missingId = R.id.cfg_double_connect_one
            val oneView = ViewUtils.findChildViewById<View>(R.id.cfg_double_connect_one, view) ?: return@lookup
            var missingOneId = R.id.cfg_double_connect_device_icon
            run one@{
                ViewUtils.findChildViewById(R.id.cfg_double_connect_device_icon, oneView) as ImageView? ?: return@one
                missingOneId = R.id.sfg_double_connect_device_name
                val deviceNameView = ViewUtils.findChildViewById(R.id.sfg_double_connect_device_name, oneView) as TextView? ?: return@one
                // The row keeps its container and name label. loadData toggles the container and
                // writes the label.
                val oneRow = DeviceRow(oneView as LinearLayout, deviceNameView, false)
                missingId = R.id.cfg_double_connect_switch
                val multiSwitch = ViewUtils.findChildViewById(R.id.cfg_double_connect_switch, view) as Switch? ?: return@lookup
                missingId = R.id.cfg_double_connect_switch_container
                ViewUtils.findChildViewById(R.id.cfg_double_connect_switch_container, view) as ConstraintLayout? ?: return@lookup
                missingId = R.id.cfg_double_connect_text_container
                ViewUtils.findChildViewById(R.id.cfg_double_connect_text_container, view) as LinearLayout? ?: return@lookup
                missingId = R.id.cfg_double_connect_two
                val twoView = ViewUtils.findChildViewById<View>(R.id.cfg_double_connect_two, view) ?: return@lookup
                var missingTwoId = R.id.cfg_double_connect_multi_local_icon
                run two@{
                    ViewUtils.findChildViewById(R.id.cfg_double_connect_multi_local_icon, twoView) as ImageView? ?: return@two
                    missingTwoId = R.id.cfg_double_connect_multi_local_name
                    val localNameView = ViewUtils.findChildViewById(R.id.cfg_double_connect_multi_local_name, twoView) as TextView? ?: return@two
                    missingTwoId = R.id.cfg_double_connect_multi_other_icon
                    ViewUtils.findChildViewById(R.id.cfg_double_connect_multi_other_icon, twoView) as ImageView? ?: return@two
                    missingTwoId = R.id.cfg_double_connect_multi_other_mame
                    val otherNameView = ViewUtils.findChildViewById(R.id.cfg_double_connect_multi_other_mame, twoView) as TextView? ?: return@two
                    // first is the two-device container, second the local name and third the other
                    // name, matching the casts in loadData.
                    val twoRow = BindingHolder(twoView as LinearLayout, localNameView, otherNameView, 22)
                    val rootView = view as MzNestedScrollView
                    binding = BindingHolder(rootView, oneRow, multiSwitch, twoRow, 19)
                    // The content view is set only after every lookup has succeeded.
                    setContentView(rootView)
                    (binding.second as Switch).setOnClickListener(ClickDispatcher(8, this))
                    val device = audioDevice
                    if (device != null) {
                        // The observer is tied to this activity's lifecycle and given both this
                        // activity and the device.
                        device.deviceState.observe(this, CfgEventDispatcher(9, DeviceStatusObserver(this, device)))
                    }
                    // The cached status fills the screen at once, before any newer data arrives.
                    loadData(audioDevice?.functionStatus)
                    return
                }
                // This is reached through return@two and names the missing child of twoView.
                throw NullPointerException("Missing required view with ID: " + twoView.resources.getResourceName(missingTwoId))
            }
            // This is reached through return@one and names the missing child of oneView.
            throw NullPointerException("Missing required view with ID: " + oneView.resources.getResourceName(missingOneId))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // The request is made on every resume, including the one right after onCreate.
        bluetoothWrapper.requestMultipleConnectionDevice(deviceId)
    }

    override fun onDisconnectDialogConfirmClick() {
        super.onDisconnectDialogConfirmClick()
        // Once the base class has handled the confirmed disconnect, this screen is closed.
        finish()
    }

    companion object {
        const val defaultCode = 0
    }
}
