/*
 * Provides a system quick settings tile panel that controls one pair of wireless earphones: its
 * connection state, music volume, noise control mode and wearing hint. The host calls onCreate
 * first, which stores the two contexts, builds the more-button intents, creates the
 * ConnectionState client with bluetoothCallback and registers volumeReceiver. Each getDialogView
 * reads the stored device record, records its flags, type and id, builds a fresh mBinding through
 * initUi and binds the remote service for that id. After that, service callbacks, volume
 * broadcasts and user input on the seek bar and noise control group keep the views and the device
 * in step, sharing controlId, connected, connectedDevice and mBinding, and onDestroy unregisters
 * and unbinds.
 */
package com.meizu.earphone.biz.devicecontrol.remote

import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.android.systemui.plugins.CustomTilePlugin
import com.android.systemui.plugins.annotations.Requires
import com.google.gson.GsonBuilder
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.earphone.BuildConfig
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.devicecontrol.Device
import com.meizu.earphone.biz.devicecontrol.SPProvider
import com.meizu.earphone.widgets.CheckableImageView
import com.meizu.earphone.widgets.CompoundLayout
import com.meizu.earphone.widgets.CompoundLayoutGroup
import com.meizu.earphone.widgets.VolumeSeekBar
import com.meizu.update.ViewUtils
import app.device.ActionClickListener
import databinding.TwsPanelBinding
import widget.GroupStateListener
import ai.AiMode

/**
 * Binds the class to version 3 of the CustomTilePlugin interface.
 */
@Requires(target = CustomTilePlugin::class, version = 3)
class TWSDevicePlugin : CustomTilePlugin {
    /**
     * Plugin context, used for inflating the panel, strings, drawables and the configuration
     * activity intent.
     */
    lateinit var mAppCtx: Context
    /**
     * Host context, used for system services, the volume receiver and the connection client; set
     * in onCreate before any other method can use it.
     */
    lateinit var mSystemUiCtx: Context
    /**
     * Set only by initUi, while callbacks and broadcasts can arrive before the first dialog
     * exists, so most paths test isInitialized first.
     */
    lateinit var mBinding: TwsPanelBinding
    /**
     * Device id of the panel currently shown; set in getDialogView, compared against every
     * per-device callback and used as the target of noise control commands.
     */
    var controlId: String? = null
    /**
     * PANDAER or LIVE_AI as chosen from the stored model type in getDialogView; it picks images,
     * texts and the wearing rule.
     */
    var deviceType: AiMode? = null
    /**
     * True only after deviceConnectionSuccessful for controlId; reset to false on each
     * getDialogView and on a matching deviceDisconnected.
     */
    var connected = false
    var pendingPost = false
    var prefClient: ConnectionState? = null
    @JvmField
    var dialogCallback: CustomTilePlugin.DialogCallback? = null
    /**
     * Status bit mask from the stored device. It is -1 until the first getDialogView, which makes
     * every bit test true, so getMoreButtonIntent returns the configuration intent before any
     * dialog was built.
     */
    var deviceFlags = -1
    /**
     * Last device reported as connected for controlId; kept across dialogs only while the id stays
     * the same, and cleared on a matching disconnect.
     */
    var connectedDevice: AudioDevice? = null
    var vibrator: Vibrator? = null
    /**
     * Runs on the main thread because it is registered without a handler, so it may change views
     * directly. Only music stream changes are handled; other streams and a missing stream type,
     * read as -1, are ignored.
     */
    val volumeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("android.media.VOLUME_CHANGED_ACTION" == intent.action) {
                if (intent.getIntExtra(
                        "android.media.EXTRA_VOLUME_STREAM_TYPE",
                        -1
                    ) == AudioManager.STREAM_MUSIC
                ) {
                    // A missing value reads as 0, which shows an empty bar and, with a positive
                    // maximum, the low volume icon.
                    val newVolume = intent.getIntExtra(
                        "android.media.EXTRA_VOLUME_STREAM_VALUE",
                        0
                    )
                    val audioManager =
                        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    Log.d(
                        TAG,
                        "updateVolumeUI() called with: newVolume = $newVolume, maxVolume = $maxVolume"
                    )
                    // The receiver is registered in onCreate, before any panel exists, so
                    // broadcasts can arrive while mBinding is still unset.
                    if (this@TWSDevicePlugin::mBinding.isInitialized) {
                        mBinding.apply {
                            // Max is set before progress so the new value is not clamped against
                            // the old maximum; for example max 15 then progress 10 keeps 10. The
                            // icon layer is then chosen from the bar's stored values.
                            progressBar.setMax(maxVolume)
                            progressBar.setProgress(newVolume)
                            (progressBar.progressDrawable as LayerDrawable).setDrawableByLayerId(
                                R.id.icon_layer, selectIconByVolume(
                                    progressBar.progress,
                                    progressBar.max
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * May be called off the UI thread; the model reaches updateUi through the root view's queue.
     * Needs mBinding to be set, otherwise the property access throws.
     */
    fun updateStatusModel2(statusModel: AudioFunctionStatusModel) {
        Log.d(TAG, "updateStatusModel() called with: statusModel = $statusModel")
        mBinding.root.post { updateUi(statusModel) }
    }

    /**
     * Receives connection events from the remote service. Handlers that change state compare the
     * event's device id with controlId first, so events for other earphones leave the panel alone.
     */
    val bluetoothCallback = object : IBluetoothConnectionStatusCallback.Stub() {
        override fun serviceReady() {
        }

        override fun connectedDevicesUpdated(connectedDevices: List<MzfpDevice?>?) {
            Log.d(TAG, "connectedDevicesUpdated() called with: devices = $connectedDevices")
            val deviceId = controlId
        }

        override fun deviceConnecting(audioDevice: AudioDevice?) {
            Log.d(TAG, "deviceConnecting() called with: audioDevice = $audioDevice")
        }

        override fun deviceConnectionSuccessful(audioDevice: AudioDevice) {
            val deviceId = controlId
            Log.d(
                TAG,
                "deviceConnectionSuccessful() called with: audioDevice = $audioDevice  mControlId ${deviceId}"
            )
            controlId?.let { controlId ->
                Log.d(
                    TAG,
                    "deviceConnectionSuccessful: audioDevice.deviceId == it ${(audioDevice.deviceId == controlId)} "
                )
                // Success for any other device is ignored, so a second pair of earphones does not
                // take over the panel.
                if (audioDevice.deviceId == controlId) {
                    connectedDevice = audioDevice
                    connected = true
                    // State is set before the refresh so the block posted by scheduleUiUpdate
                    // reads connected as true.
                    scheduleUiUpdate(this@TWSDevicePlugin)
                    updateVolumeUI2()
                    // If the remote service is not bound yet, pendingConnect is set on the client
                    // and the handler returns before building a status model; otherwise the model
                    // for controlId goes through updateStatusModel2 so the UI work is posted.
                    prefClient?.apply {
                        val prefService =
                            prefService ?: run {
                                pendingConnect = true
                                return@deviceConnectionSuccessful
                            }
                        val statusModel = prefService.generateStateModel(
                            controlId
                        )
                        (plugin as TWSDevicePlugin).updateStatusModel2(statusModel)
                    }

                }
            }
        }

        override fun deviceConnectionFailed(deviceId: String?) {
            Log.d(TAG, "deviceConnectionFailed() called with: deviceId = $deviceId")
        }

        override fun deviceDisconnected(deviceId: String?) {
            Log.d(TAG, "deviceDisconnected() called with: deviceId = $deviceId")
            // A null deviceId matches only while controlId is also null.
            if (controlId == deviceId) {
                connected = false
                connectedDevice = null
                scheduleUiUpdate(this@TWSDevicePlugin)
            }
        }

        override fun deviceDiscovered(foundDevice: AudioDevice?) {
        }

        override fun foundDevicesUpdated(foundDevices: List<MzfpDevice?>?) {
            Log.d(TAG, "foundDevicesUpdated() called with: devices = $foundDevices")
        }

        override fun bluetoothOn() {
            Log.d(TAG, "bluetoothOn() called")
        }

        override fun bluetoothOff() {
            Log.d(TAG, "bluetoothOff() called")
        }

        override fun onNoiseControlModeChanged(deviceId: String?, noiseControlMode: Int) {
            Log.e(
                TAG,
                "onNoiseControlModeChanged() called with: deviceId = $deviceId, noiseControlMode = $noiseControlMode"
            )
            // Events that arrive before the panel exists, or that name another device, are
            // dropped.
            if (!this@TWSDevicePlugin::mBinding.isInitialized || deviceId != controlId) {
                return
            }
            val binding = mBinding
            val plugin = this@TWSDevicePlugin
            val cfgRadioGroup = binding.cfgRadioGroup
            binding.root.post {
                // Mode 1 selects the center item, 2 the left and 3 the right, the same mapping
                // checkedChangeListener sends; any other mode leaves the selection as it is. The
                // listener is removed around selectLayout so a selection taken from a device
                // report cannot be sent back with setNoiseControlMode or trigger a vibration.
                cfgRadioGroup.setOnCheckedChangeListener(null)
                when (noiseControlMode) {
                    1 -> {
                        cfgRadioGroup.selectLayout(R.id.cfg_radio_center_item)
                    }

                    2 -> {
                        cfgRadioGroup.selectLayout(R.id.cfg_radio_left_item)

                    }

                    3 -> {
                        cfgRadioGroup.selectLayout(R.id.cfg_radio_right_item)

                    }

                    else -> {

                    }

                }

                cfgRadioGroup.setOnCheckedChangeListener(plugin.checkedChangeListener)
            }
        }

        // Only logged; the panel keeps no noise reduction state.
        override fun onNoiseReductionModeChanged(deviceId: String?, noiseControlMode: Int) {
            Log.e(
                TAG,
                "onNoiseReductionModeChanged() called with: deviceId = $deviceId, noiseReductionMode = $noiseControlMode"
            )

        }

        override fun earphoneWearingStatusChanged(
            deviceId: String,
            wearingStatus: EarphoneWearingStatus
        ) {
            Log.e(
                TAG,
                "earphoneWearingStatusChanged() called with: deviceId = $deviceId, wearingStatus = $wearingStatus"
            )

            val isconnect = connected


            Log.d(
                TAG,
                "earphoneWearingStatusChanged() called with: deviceId = $deviceId, wearingStatus = $wearingStatus isconnect $isconnect"
            )
            // Wearing status is applied only while connected to controlId and after the panel
            // exists, and the UI work is posted to the root view.
            if (connected) {
                if (deviceId == controlId) {
                    if (this@TWSDevicePlugin::mBinding.isInitialized) {
                        mBinding.apply {
                            root.post {
                                updateWearingUi(this, this@TWSDevicePlugin, wearingStatus)
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Sets the status text from the wearing state for each listed A2DP output whose product name
     * equals the connected device name, while A2DP outputs with other names set the
     * connected-but-not-in-use text; with several A2DP outputs the last one handled decides the
     * text. Must run on the UI thread, which both callers ensure by posting.
     */
    private fun updateWearingUi(
        binding: TwsPanelBinding,
        plugin: TWSDevicePlugin,
        wearingStatus: EarphoneWearingStatus
    ) {
        binding.apply {
            val cfgRadioGroup = binding.cfgRadioGroup
            val cfgRadioCenterItem = binding.cfgRadioCenterItem
            val useTv = binding.useTv
            // Whenever the enabled group is not visible, the noise control groups are re-synced to
            // connected through a post before the text is chosen.
            if (cfgRadioGroup.visibility != View.VISIBLE) {
                plugin.updateNoiseControlEnable(plugin.connected, true)
            }
            val audioManager =
                plugin.mSystemUiCtx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            audioDevices.toList().forEach { deviceInfo ->
                if (deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    Log.d(
                        TAG,
                        "getDialogView: deviceInfo id ${deviceInfo.id} address ${deviceInfo.address} isSink ${deviceInfo.isSink} productName ${deviceInfo.productName}"
                    )
                    if (deviceInfo.productName == plugin.connectedDevice?.name) {

                        // For PANDAER the tip shows only when neither earbud is worn, for example
                        // left false and right false; one worn earbud is enough to fall through.
                        // For LIVE_AI the tip shows when either earbud is off, for example left
                        // true and right false. Showing a tip also forces the center noise control
                        // item with the listener detached.
                        when (plugin.deviceType) {
                            AiMode.PANDAER -> {
                                if (!wearingStatus.isLeftEarphoneWearing && !wearingStatus.isRightEarphoneWearing) {
                                    useTv.text =
                                        plugin.mAppCtx.getString(R.string.dc_wear_tip_single)
                                    useTv.setSelected(true)
                                    cfgRadioGroup.setOnCheckedChangeListener(null)
                                    cfgRadioGroup.selectLayout(cfgRadioCenterItem.getId())
                                    cfgRadioGroup.setOnCheckedChangeListener(plugin.checkedChangeListener)
                                    // Ends the handling of this output only, so the tip text set
                                    // above is not replaced by the in-use text below.
                                    return@forEach
                                }
                            }

                            AiMode.LIVE_AI -> {
                                if (!wearingStatus.isLeftEarphoneWearing || !wearingStatus.isRightEarphoneWearing) {
                                    useTv.text =
                                        plugin.mAppCtx.getString(R.string.dc_wear_tip_both)
                                    useTv.setSelected(true)
                                    cfgRadioGroup.setOnCheckedChangeListener(null)
                                    cfgRadioGroup.selectLayout(cfgRadioCenterItem.getId())
                                    cfgRadioGroup.setOnCheckedChangeListener(plugin.checkedChangeListener)
                                    return@forEach
                                }
                            }

                            else -> {
                                useTv.text = plugin.mAppCtx.getString(R.string.dc_using)
                            }

                        }

                        useTv.text = plugin.mAppCtx.getString(R.string.dc_using)
                    } else {
                        useTv.text =
                            plugin.mAppCtx.getString(R.string.dc_connected_not_use)
                    }
                }
            }
        }
    }

    /**
     * Sends the chosen noise control mode for controlId: center is 1, left 2 and right 3, each
     * preceded by haptic feedback. Nothing is sent while prefClient is null. controlId!! throws if
     * it is null; getDialogView assigns it right after initUi attaches this listener, in the same
     * UI-thread call, so a user tap comes later.
     */
    val checkedChangeListener =
        GroupStateListener { group, checkedId ->
            Log.e(TAG, "onCheckedChanged() called with: group = $group, checkedId = $checkedId")
            if (!::mBinding.isInitialized) {
                return@GroupStateListener
            }
            when (checkedId) {
                R.id.cfg_radio_center_item -> {
                    HapticFeedbackHelper.perform(mAppCtx, vibrator)
                    prefClient?.setNoiseControlMode(controlId!!, 1)
                }

                R.id.cfg_radio_left_item -> {
                    HapticFeedbackHelper.perform(mAppCtx, vibrator)
                    prefClient?.setNoiseControlMode(controlId!!, 2)
                }

                R.id.cfg_radio_right_item -> {
                    HapticFeedbackHelper.perform(mAppCtx, vibrator)
                    prefClient?.setNoiseControlMode(controlId!!, 3)
                }
            }
        }
    /**
     * Rebuilt on each getMoreButtonIntent call that chooses the configuration screen.
     */
    lateinit var cfgIntent: Intent

    lateinit var btSettingsIntent: Intent
    /**
     * Must run first, since every other method relies on the contexts, intents and prefClient set
     * here. The connection client receives the host context, bluetoothCallback and this plugin. On
     * API 31 and later the vibrator comes from VibratorManager, on older releases from the legacy
     * vibrator service.
     */
    override fun onCreate(sysuiContext: Context, pluginContext: Context) {
        mSystemUiCtx = sysuiContext
        mAppCtx = pluginContext
        cfgIntent = Intent(mAppCtx, CfgActivity::class.java)
        btSettingsIntent = Intent()
        // Fixed component for the host system's Bluetooth settings screen, returned when bit 1 of
        // deviceFlags is clear.
        val cn = ComponentName(
            "com.meizu.connectivitysettings",
            "com.meizu.connectivitysettings.Settings\$BluetoothSettingsActivity"
        )
        btSettingsIntent.setComponent(cn)
        btSettingsIntent.addFlags(0x10000000)
        prefClient =
            ConnectionState(
                mSystemUiCtx,
                bluetoothCallback,
                this
            )
        // Registered without a handler so onReceive runs on the main thread; onDestroy unregisters
        // it.
        val filter = IntentFilter()
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        mSystemUiCtx.registerReceiver(volumeReceiver, filter)

        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                mSystemUiCtx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            mSystemUiCtx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * The volume receiver is always unregistered. Service teardown happens only while the service
     * is bound. A RemoteException during unregistering is ignored so that unbinding still happens,
     * and prefService is cleared so later calls skip the service.
     */
    override fun onDestroy() {
        mSystemUiCtx.unregisterReceiver(volumeReceiver)
        prefClient?.let { client ->
            val prefService = client.prefService
            if (prefService != null) {
                try {
                    prefService.unregisterCallback(client.callback)
                } catch (e: RemoteException) {
                }
                client.context.unbindService(client.serviceConnection!!)
                client.prefService = null
            }
        }
    }

    override fun isLoading(): Boolean {
        return false
    }

    /**
     * Looks up the device record stored under the key json, parses it with Gson into Device,
     * builds the panel and binds the remote service for that device. Any exception is logged and
     * yields null: a missing row gives null data, Gson returns null for it and reading statusFlags
     * throws; a missing column, a missing view in initUi and a null deviceId at controlId!! end
     * the same way. Each call builds a new binding.
     */
    override fun getDialogView(json: String): View? {
        Log.d(TAG, "getDialogView: device json $json")
        try {
            // Queries with selection key=? and json as its argument; only the first row's value
            // column is read, and an empty cursor gives null.
            val data: String? = mAppCtx.contentResolver.query(
                SPProvider.CONTENT_URI,
                null,
                "key=?",
                arrayOf(json),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndexOrThrow("value"))
                } else {
                    null
                }
            }

            Log.d(TAG, "TWSDevicePlugin getDialogView: data  $data")
            val device = GsonBuilder().create().fromJson(data, Device::class.java)
            deviceFlags = device.statusFlags
            // Any model type other than the exact string PANDAER, including null, is treated as
            // LIVE_AI.
            deviceType = if (device.modelTypeString == "PANDAER") {
                AiMode.PANDAER
            } else {
                AiMode.LIVE_AI
            }
            // deviceFlags and deviceType must be set before initUi, which reads both.
            val initUi = initUi(device)
            controlId = device.deviceId
            // A connection record for another device is dropped. One for the same device is kept,
            // but connected starts false until the service reports success again.
            if (connectedDevice?.deviceId != controlId) {
                connectedDevice = null
            }
            connected = false

            // A new RemoteServiceConnection for controlId replaces any previous one before the
            // service is bound.
            prefClient?.apply {
                serviceConnection = RemoteServiceConnection(this@apply, controlId!!)
                bindRemoteService()
            }


            return initUi.root
        } catch (e: SecurityException) {
            Log.e("SPDataClient", "Access denied for key: $json", e)
        } catch (e: Exception) {
            Log.e("SPDataClient", "Error getting data for key: $json", e)
        }
        Log.e(TAG, "TWSDevicePlugin getDialogView: data null ")
        return null

    }


    /**
     * The host shows neither header nor switch for this tile; the switch state is fixed at checked
     * and setSwitchChecked ignores its argument.
     */
    override fun isHeaderVisible(): Boolean {
        return false
    }

    override fun isSwitchVisible(): Boolean {
        return false
    }

    override fun isSwitchChecked(): Boolean {
        return true
    }

    override fun setSwitchChecked(checked: Boolean) {
    }

    override fun setDialogCallback(callback: CustomTilePlugin.DialogCallback?) {
        dialogCallback = callback
    }

    override fun clickToShowDialog(): Boolean {
        return false
    }

    /**
     * Returns an empty but non-null intent.
     */
    override fun getLongClickIntent(): Intent? {
        return Intent()
    }

    /**
     * Bit 1 of deviceFlags selects the configuration activity, otherwise the Bluetooth settings
     * intent built in onCreate; for example flags 3 gives the configuration intent and flags 6 the
     * settings one. The configuration intent is new on each call and carries deviceId when
     * controlId is set and deviceName when the panel shows a non-empty name.
     */
    override fun getMoreButtonIntent(): Intent? {
        Log.d(
            TAG,
            "getMoreButtonIntent: btConnectionStatusIv.isChecked ${if (::mBinding.isInitialized) mBinding.btConnectionStatusIv.isChecked else null} jsonFlags ${deviceFlags}"
        )
        if (deviceFlags and 1 != 0) {
            cfgIntent = Intent(mAppCtx, CfgActivity::class.java)
            cfgIntent.apply {
                controlId?.let { putExtra("deviceId", it) }
                if (this@TWSDevicePlugin::mBinding.isInitialized) mBinding.deviceNameTv.text?.takeIf { it.isNotEmpty() }?.apply {
                    putExtra("deviceName", this)
                }
            }

            Log.d(
                TAG,
                "getMoreButtonIntent: mDeviceId ${controlId} name ${if (::mBinding.isInitialized) mBinding.deviceNameTv.text else null} cfgIntent ${cfgIntent.hashCode()}"
            )
            return cfgIntent
        } else {
            return btSettingsIntent
        }
    }

    /**
     * Always returns an empty title. Before that it blocks the calling thread for 1500 ms and,
     * while the service is bound, queries the preference stored under MzEarphone_ followed by
     * controlId; a null controlId makes the key end in null. A RemoteException is logged and does
     * not change the result.
     */
    override fun getDialogTitle(): CharSequence? {
        Thread.sleep(1500)
        prefClient?.let { client ->
            val key = "MzEarphone_$controlId"
            val prefService = client.prefService
            if (prefService != null) {
                try {
                    prefService.getPreferenceValue(
                        key,
                        "\u67e5\u8be2\u529f\u80fd\u6b63\u5e38[\u672a\u77e5\u8bbe\u5907]"
                    )
                } catch (e: RemoteException) {
                    Log.e("Client", "getPreferenceValue error", e)
                }
            }
        }
        return ""
    }

    /**
     * Tile spec reported to the host.
     */
    override fun getTileSpec(): String {
        return "control(com.meizu.earphone)"
    }

    override fun onShowCustomDialog() {
    }

    override fun onDismissCustomDialog() {
    }

    /**
     * True when any listed output device has type Bluetooth A2DP, whichever earphones it belongs
     * to and whether or not audio is playing.
     */
    fun isA2dpOutputActive(): Boolean {
        val systemCtx = mSystemUiCtx
        val audioManager = systemCtx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val isA2dpActive = audioDevices.any { device ->
            device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

        if (isA2dpActive) {
            Log.d(TAG, "Audio is being output via BLUETOOTH_A2DP.")
        } else {
            Log.d(TAG, "Audio is not being output via BLUETOOTH_A2DP.")
        }
        return isA2dpActive
    }

    /**
     * Inflates the panel without a parent, checks every expected view, builds mBinding from them,
     * then applies the device's model and flag state and wires the volume bar, connection button,
     * name marquee and noise control group. Must run on the UI thread. Throws if a view is missing
     * or the root has another type; getDialogView catches both.
     */
    fun initUi(device: Device): TwsPanelBinding {
        Log.d(TAG, "initUI: device $device")
        val layoutInflater = LayoutInflater.from(mAppCtx)
        val root = layoutInflater.inflate(R.layout.dc_layout_tws_device_plugin, null, false)

        // Looks up a required child view and fails like a generated view binding when it is missing
        fun <T : View> requireView(id: Int): T {
            val view: View? = ViewUtils.findViewByIdRecursive(id, root)
            if (view == null) {
                val resourceName = root.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            @Suppress("UNCHECKED_CAST")
            return view as T
        }

        val boxChargeTv = requireView<TextView>(R.id.box_charge_tv)
        // Lookups whose results are discarded still throw when the view is absent, so the layout
        // must contain all of them.
        requireView<TextView>(R.id.box_charge_tv_disable)
        val btConnectionStatusIv = requireView<CheckedTextView>(R.id.bt_connection_status_iv)
        val cfgRadioCenterItem = requireView<CompoundLayout>(R.id.cfg_radio_center_item)
        requireView<CompoundLayout>(R.id.cfg_radio_center_item_disable)
        requireView<CheckableImageView>(R.id.cfg_radio_center_item_image)
        requireView<CheckableImageView>(R.id.cfg_radio_center_item_image_disable)
        val cfgRadioCenterItemTitle = requireView<CheckedTextView>(R.id.cfg_radio_center_item_title)
        val cfgRadioCenterItemTitleDisable =
            requireView<CheckedTextView>(R.id.cfg_radio_center_item_title_disable)
        val cfgRadioGroup = requireView<CompoundLayoutGroup>(R.id.cfg_radio_group)
        val cfgRadioGroupDisable = requireView<CompoundLayoutGroup>(R.id.cfg_radio_group_disable)
        val cfgRadioLeftItem = requireView<CompoundLayout>(R.id.cfg_radio_left_item)
        requireView<CompoundLayout>(R.id.cfg_radio_left_item_disable)
        requireView<CheckableImageView>(R.id.cfg_radio_left_item_image)
        requireView<CheckableImageView>(R.id.cfg_radio_left_item_image_disable)
        requireView<CheckedTextView>(R.id.cfg_radio_left_item_title)
        requireView<CheckedTextView>(R.id.cfg_radio_left_item_title_disable)
        val cfgRadioRightItem = requireView<CompoundLayout>(R.id.cfg_radio_right_item)
        requireView<CompoundLayout>(R.id.cfg_radio_right_item_disable)
        requireView<CheckableImageView>(R.id.cfg_radio_right_item_image)
        requireView<CheckableImageView>(R.id.cfg_radio_right_item_image_disable)
        requireView<CheckedTextView>(R.id.cfg_radio_right_item_title)
        requireView<CheckedTextView>(R.id.cfg_radio_right_item_title_disable)
        requireView<ConstraintLayout>(R.id.cl_battery)
        requireView<ConstraintLayout>(R.id.cl_battery_disable)
        requireView<FrameLayout>(R.id.container)
        val deviceNameTv = requireView<TextView>(R.id.device_name_tv)
        val ivCenter = requireView<ImageView>(R.id.iv_center)
        val ivCenterDisable = requireView<ImageView>(R.id.iv_center_disable)
        val ivLeft = requireView<ImageView>(R.id.iv_left)
        val ivLeftDisable = requireView<ImageView>(R.id.iv_left_disable)
        val ivPluginEarphoneBox = requireView<ImageView>(R.id.iv_plugin_earphone_box)
        val ivRight = requireView<ImageView>(R.id.iv_right)
        val ivRightDisable = requireView<ImageView>(R.id.iv_right_disable)
        val leftChargeTv = requireView<TextView>(R.id.left_charge_tv)
        requireView<TextView>(R.id.left_charge_tv_disable)
        requireView<LinearLayout>(R.id.ll_center_group)
        requireView<LinearLayout>(R.id.ll_center_group_disable)
        val llMid = requireView<LinearLayout>(R.id.ll_mid)
        val llMidDisable = requireView<LinearLayout>(R.id.ll_mid_disable)
        val rightChargeTv = requireView<TextView>(R.id.right_charge_tv)
        requireView<TextView>(R.id.right_charge_tv_disable)
        val seekBar = requireView<VolumeSeekBar>(R.id.seekbar)
        val seekbarDisable = requireView<VolumeSeekBar>(R.id.seekbar_disable)
        val useTv = requireView<TextView>(R.id.use_tv)
        // The layout root must be the nested scroll view; any other type throws
        // ClassCastException.
        val nestScroll = root as MzNestedScrollView
        // Assigned before anything below runs, because updateNoiseControlEnable, updateVolumeUI2
        // and the listeners all read mBinding.
        mBinding = TwsPanelBinding(
            nestScroll,
            boxChargeTv,
            btConnectionStatusIv,
            cfgRadioCenterItem,
            cfgRadioCenterItemTitle,
            cfgRadioCenterItemTitleDisable,
            cfgRadioGroup,
            cfgRadioGroupDisable,
            cfgRadioLeftItem,
            cfgRadioRightItem,
            deviceNameTv,
            ivCenter,
            ivCenterDisable,
            ivLeft,
            ivLeftDisable,
            ivPluginEarphoneBox,
            ivRight,
            ivRightDisable,
            leftChargeTv,
            llMid,
            llMidDisable,
            rightChargeTv,
            seekBar,
            seekbarDisable,
            useTv
        )

        // Bit 1 of statusFlags decides whether the enabled or the disabled noise control group is
        // shown first.
        val noiseReductionCapability = device.statusFlags and 1
        updateNoiseControlEnable(noiseReductionCapability != 0, false)
        when (deviceType) {
            AiMode.PANDAER -> {
                cfgRadioCenterItemTitle.setText(mAppCtx.getString(R.string.dc_com_anc_close_for_pandaer))
                cfgRadioCenterItemTitleDisable.setText(mAppCtx.getString(R.string.dc_com_anc_close_for_pandaer))
                ivLeft.setImageResource(R.drawable.dc_status_left_pte03)
                ivLeftDisable.setImageResource(R.drawable.dc_status_left_pte03)
                ivCenter.setImageResource(R.drawable.dc_status_right_pte03)
                ivCenterDisable.setImageResource(R.drawable.dc_status_right_pte03)
                ivRight.setImageResource(R.drawable.dc_status_box_pte03)
                ivRightDisable.setImageResource(R.drawable.dc_status_box_pte03)
                ivPluginEarphoneBox.setImageResource(R.drawable.dc_earphone_box_pte03)
                // Bits 1, 2 and 4 choose the status text: 7 gives the wearing tip, 3 the in-use
                // text, 1 alone the connected-not-in-use text, and any value without bit 1 the
                // disconnected text. For example 5 has bits 1 and 4 but not 2, so it shows
                // connected-not-in-use.
                if (deviceFlags and 1 != 0 && (deviceFlags and 2) != 0 && (deviceFlags and 4) != 0) {
                    useTv.text = mAppCtx.getString(R.string.dc_wear_tip_single)
                } else if (deviceFlags and 1 != 0 && (deviceFlags and 2) != 0) {
                    useTv.text = mAppCtx.getString(R.string.dc_using)
                } else if (deviceFlags and 1 != 0) {
                    useTv.text = mAppCtx.getString(R.string.dc_connected_not_use)
                } else {
                    setDisConnectTitle(useTv)
                }
            }

            // Same flag rule as PANDAER, except that all three bits give the both-earbuds tip.
            AiMode.LIVE_AI -> {
                cfgRadioCenterItemTitle.setText(mAppCtx.getString(R.string.dc_anc_close))
                cfgRadioCenterItemTitleDisable.setText(mAppCtx.getString(R.string.dc_anc_close))
                ivLeft.setImageResource(R.drawable.dc_status_left)
                ivLeftDisable.setImageResource(R.drawable.dc_status_left)
                ivCenter.setImageResource(R.drawable.dc_status_right)
                ivCenterDisable.setImageResource(R.drawable.dc_status_right)
                ivRight.setImageResource(R.drawable.dc_status_box)
                ivRightDisable.setImageResource(R.drawable.dc_status_box)
                ivPluginEarphoneBox.setImageResource(R.drawable.dc_earphone_box_2311)
                if (deviceFlags and 1 != 0 && (deviceFlags and 2) != 0 && (deviceFlags and 4) != 0) {
                    useTv.text = mAppCtx.getString(R.string.dc_wear_tip_both)
                } else if (deviceFlags and 1 != 0 && (deviceFlags and 2) != 0) {
                    useTv.text = mAppCtx.getString(R.string.dc_using)
                } else if (deviceFlags and 1 != 0) {
                    useTv.text = mAppCtx.getString(R.string.dc_connected_not_use)
                } else {
                    setDisConnectTitle(useTv)
                }

            }

            else -> {
            }
        }

        // The disabled copies serve only as inactive images; the disabled bar's touch listener
        // returns true, consuming every touch before the bar can move.
        ivLeftDisable.setEnabled(false)
        ivRightDisable.setEnabled(false)
        ivCenterDisable.setEnabled(false)
        seekbarDisable.setOnTouchListener {
                _, _ -> true
        }
        Log.d(
            TAG,
            "initUI: deviceId ${connectedDevice?.deviceId} mControlId ${controlId}"
        )
        // The volume is loaded only when the stored connection belongs to controlId; null on both
        // sides also counts as a match.
        if (controlId == connectedDevice?.deviceId) {
            updateVolumeUI2()
        }
        // The icon layer follows every progress change. Below API 26 the music volume is written
        // on each user move; from API 26 it is written once when the drag stops, taking the bar's
        // progress or, without a bar, the current volume.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val androidSeekbar = seekBar as android.widget.SeekBar
                seekBar?.progressDrawable.let {
                    if (it is LayerDrawable) {
                        val drawable =
                            it.setDrawableByLayerId(
                                R.id.icon_layer, selectIconByVolume(
                                    androidSeekbar.progress,
                                    androidSeekbar.max
                                )
                            )
                    }
                }
                // Changes made through setProgress from code arrive with fromUser false and never
                // write the volume, so refreshing the bar from a broadcast does not echo back to
                // the stream.
                if (fromUser) {
                    val manager =
                        mAppCtx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val streamVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val maxVolum = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    Log.d(
                        TAG,
                        "onProgressChanged() called with: seekBar = $seekBar, progress = $progress, fromUser = $fromUser lastVolum ${streamVolume} maxVolum ${maxVolum}"
                    )
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        manager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    }
                }

            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                Log.d(TAG, "onStopTrackingTouch() called with: p0 = $bar")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val manager =
                        mAppCtx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val streamVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, bar?.progress ?: streamVolume, 0)

                }
            }

        })

        btConnectionStatusIv.setOnClickListener(ActionClickListener(1, mBinding, this))

        deviceNameTv.setText(device.deviceName)
        Log.d(TAG, "initUI: post deviceNameTv ")
        // Runs 1500 ms after posting and measures the full text with the view's paint; only names
        // wider than 540 pixels switch to the marquee.
        deviceNameTv.postDelayed({
            val width = deviceNameTv.getPaint().measureText(deviceNameTv.getText().toString())
            if (width > 540) {
                deviceNameTv.ellipsize = TextUtils.TruncateAt.MARQUEE;  //设置跳动的效果，
                deviceNameTv.marqueeRepeatLimit = Integer.MAX_VALUE;//设置无限滚动
                deviceNameTv.setSingleLine();
                deviceNameTv.isSelected = true;//获取焦点滚动
            }
        }, 1500)

        // The group starts on the center item with the listener detached, so nothing is sent to
        // the device. The state query is posted, so it reads controlId after getDialogView has
        // assigned the new device id.
        cfgRadioGroup.setOnCheckedChangeListener(null)
        cfgRadioGroup.selectLayout(cfgRadioCenterItem.getId())
        cfgRadioGroup.setOnCheckedChangeListener(checkedChangeListener)
        nestScroll.post {
            prefClient?.queryState(
                controlId
            )
        }


        return mBinding
    }

    /**
     * Chooses the disconnected text by whether the Bluetooth adapter is enabled; a missing manager
     * or adapter counts as off and shows the prompt to turn Bluetooth on.
     */
    fun setDisConnectTitle(btConnectionStatusIv: TextView?) {
        var isBlueEnable =
            (mSystemUiCtx.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled
                ?: false
        Log.d(TAG, "setDisConnectTitle: isBlueEnable $isBlueEnable")
        if (isBlueEnable) {
            btConnectionStatusIv?.text = mAppCtx.getString(R.string.dc_not_connect)
        } else {
            btConnectionStatusIv?.text = mAppCtx.getString(R.string.dc_connected_after_open_bt)
        }
    }

    /**
     * Converts the volume to a percentage in floats and picks the low icon up to 10 percent and
     * the normal icon above. For example 1 of 15 is about 6.7 percent and gives the low icon, 8 of
     * 15 is about 53.3 and gives the normal one. A maxVolume of 0 does not throw: the float
     * division yields infinity or NaN, which reach the last branch for a non-negative volume.
     */
    fun selectIconByVolume(volume: Int, maxVolume: Int): Drawable {
        val drawable1 = ContextCompat.getDrawable(mAppCtx, R.drawable.dc_earphone_bt_volume_low)
        val drawable2 = ContextCompat.getDrawable(mAppCtx, R.drawable.dc_earphone_bt_volume)
        val drawable3 = ContextCompat.getDrawable(mAppCtx, R.drawable.dc_earphone_bt_volume)
        val drawable4 = ContextCompat.getDrawable(mAppCtx, R.drawable.dc_earphone_bt_volume)

        val volumePercentage = volume * 100.0f / maxVolume
        try {

            return when {
                volumePercentage <= 0 -> drawable1!!
                volumePercentage <= 10 -> drawable1!!
                volumePercentage < 85 -> drawable2!!
                else -> drawable2!!
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "selectIconByVolume: ${Log.getStackTraceString(e)}")
        }
        return drawable1!!

    }

    /**
     * Applies a status model to an existing panel and does nothing without a binding. Wearing
     * status is applied only in non-debug builds, the name becomes the connected device's name
     * only when the model reports connected, and noise control is enabled only when
     * supportNoiseControl is true, so a missing function model shows the disabled group.
     */
    private fun updateUi(statusModel: AudioFunctionStatusModel) {
        if (!::mBinding.isInitialized) {
            return
        }
        mBinding.apply {
            Log.d(TAG, "updateUi: statusModel $statusModel")
            if (!BuildConfig.DEBUG) {
                statusModel.wearingStatus?.let {
                    updateWearingUi(this, this@TWSDevicePlugin, it)
                }
            }
            if (statusModel.connected) {
                deviceNameTv.text = connectedDevice?.name
            }

            updateNoiseControlEnable(
                statusModel.audioFunctionModel?.supportNoiseControl == true,
                false
            )

        }

    }

    /**
     * Shows exactly one of the two noise control groups: enabled shows the active group and hides
     * the disabled copy, otherwise the reverse. INVISIBLE keeps both groups' space, so the layout
     * does not shift. With post true the change is queued on the root view, otherwise it happens
     * at once; without a binding nothing happens.
     */
    fun updateNoiseControlEnable(enable: Boolean, post: Boolean) {
        Log.d(TAG, "updateNoiseControlEnable: enable $enable post $post")
        if (::mBinding.isInitialized) {
            mBinding.apply {
                val disable = cfgRadioGroupDisable
                val enableGroup = cfgRadioGroup
                if (post) {
                    root.post {
                        if (enable) {
                            enableGroup.visibility = View.VISIBLE
                            disable.visibility = View.INVISIBLE
                        } else {
                            enableGroup.visibility = View.INVISIBLE
                            disable.visibility = View.VISIBLE
                        }
                    }
                } else {
                    if (enable) {
                        enableGroup.visibility = View.VISIBLE
                        disable.visibility = View.INVISIBLE
                    } else {
                        enableGroup.visibility = View.INVISIBLE
                        disable.visibility = View.VISIBLE
                    }
                }

            }
        }
    }

    /**
     * Copies the music stream volume and its maximum into the bar and its icon, but only while
     * some A2DP output is listed and the panel exists; otherwise the bar keeps its values.
     */
    fun updateVolumeUI2() {
        if (isA2dpOutputActive()) {
            if (::mBinding.isInitialized) {
                mBinding.apply {
                    val manager =
                        mSystemUiCtx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val streamVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val maxVolum = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    Log.d(TAG, "updateVolumeUI: currentVolume ${streamVolume} maxVolume ${maxVolum}")
                    progressBar.setMax(maxVolum)
                    progressBar.setProgress(streamVolume)
                    (progressBar.progressDrawable as LayerDrawable).setDrawableByLayerId(
                        R.id.icon_layer, selectIconByVolume(
                            progressBar.progress,
                            progressBar.max
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "TWSDevicePlugin"

        // Refreshes the panel on the main thread after the connection state changed
        @JvmStatic
        fun scheduleUiUpdate(plugin: TWSDevicePlugin) {
            // Nothing is queued before the first panel is built. The posted block reads connected
            // when it runs, so it shows the latest value even if several updates were queued.
            if (plugin::mBinding.isInitialized) {
                Handler(Looper.getMainLooper()).post {
                    // The connection indicator's checked state and the noise control groups both
                    // follow connected.
                    plugin.mBinding.btConnectionStatusIv.isChecked = plugin.connected
                    plugin.updateNoiseControlEnable(plugin.connected, false)
                }
            }
        }
    }
}
