/*
 * Publishes saved earphones as system device controls and turns a tap on one into a disconnect, or
 * into a "connecting" control handed to the listener. Device records come from DeviceCachePrefs,
 * and live state comes from MzBluetoothWrapper, MzBluetoothManager and AudioManager. A control
 * only shows as enabled while a session (the RemotePrefHolder bound to RemotePrefService) exists;
 * that session is set up in onCreate or lazily in createPublisherForAllAvailable.
 * makeEarphoneControl is the single builder behind every published control. It derives status,
 * subtitle and a flags bitmask, persists a Device record, and builds the Control through
 * reflection on StatefulBuilder, with a ControlFactory fallback.
 */
package com.meizu.earphone.biz.devicecontrol

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.service.controls.Control
import android.service.controls.ControlsProviderService
import android.service.controls.actions.ControlAction
import android.service.controls.templates.ControlTemplate
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.activity.x
import com.google.gson.GsonBuilder
import com.meizu.bluetooth.sdk.ControlFactory
import com.meizu.bluetooth.sdk.MzBluetoothManager
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import app.control.ControlListener
import app.control.ControlPublisher
import app.control.ControlPublisher2
import app.control.ControlUtils
import earphone.remotepref.RemotePrefHolder
import app.device.model.MzEarphone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import earphone.util.DeviceCachePrefs
import app.earphone.store.EarphoneCoroutines
import java.util.concurrent.Flow
import java.util.function.Consumer

@SuppressLint("NewApi")
class TWSControlService : ControlsProviderService() {

    companion object {
        private const val TAG = "TWSControlService"
        /**
         * Request code for the no-op PendingIntents wrapping an empty Intent, so every control
         * built here shares one such intent.
         */
        const val REQUEST_CODE_NO_OP = 0
    }

    /**
     * Null until the earphone feature check passes; while null, controls report STATUS_DISABLED
     * and performControlAction answers RESPONSE_FAIL.
     */
    private var session: RemotePrefHolder? = null
    /**
     * Source of the saved device list; while null, createPublisherFor returns an empty publisher
     * and findControl returns null.
     */
    private var prefs: DeviceCachePrefs? = null

    /**
     * Shared by every RemotePrefHolder made here; performControlAction pushes "connecting"
     * controls through its sendChannel.
     */
    private val controlListener = ControlListener(this)

    override fun onCreate() {
        super.onCreate()
        // With the feature off, neither session nor prefs is created, so later publishers come out
        // empty or disabled.
        if (!EarphoneCoroutines.checkEarphoneEnabled(this)) {
            return
        }
        session = RemotePrefHolder(this, controlListener).also {
            // BIND_AUTO_CREATE starts RemotePrefService if needed; the holder's connection
            // receives the binder later, asynchronously.
            bindService(Intent(this, RemotePrefService::class.java), it.connection, Context.BIND_AUTO_CREATE)
        }
        prefs = DeviceCachePrefs(this).apply {
            service = this@TWSControlService
            // Inside apply this resolves to the holder's own preferences, so the holder listens
            // for changes in the store it reads devices from.
            prefs.registerOnSharedPreferenceChangeListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remote callbacks are cleared only while a remote is attached; the connection is unbound
        // in either case.
        session?.let { holder ->
            val remote = holder.binder
            if (remote != null) {
                holder.bluetoothCallback.let { remote.callbackList.remove(it) }
                holder.binder?.callbackList?.clear()
                holder.binder = null
            }
            holder.mContext.unbindService(holder.connection)
        }
        // Cleared after unbinding so any control built afterwards reports disabled.
        session = null
    }

    /**
     * Maps each requested control id to its flow; ids requested in one call share one flow, and a
     * later request for the same id replaces the entry.
     */
    val publishers = mutableMapOf<String, MutableSharedFlow<Control>>()

    override fun createPublisherFor(controlIds: MutableList<String>): Flow.Publisher<Control?> {
        Log.d(TAG, "createPublisherFor: ")

        EarphoneCoroutines.checkEarphoneEnabled(this)

        // Replay of 10 with 32 extra slots and DROP_OLDEST means emit never suspends; a late
        // subscriber still receives up to the last 10 controls.
        val controlFlow = MutableSharedFlow<Control>(10, 32, BufferOverflow.DROP_OLDEST)
        if (prefs == null) {
            return ControlPublisher(emptyList<Control>().asFlow())
        }
        controlIds.forEach { controlId ->
            publishers[controlId] = controlFlow
            // One Main-thread coroutine per id; an id with no saved device emits nothing, and its
            // flow stays open for later emissions.
            CoroutineScope(Dispatchers.Main).launch {
                findControl(controlId, false)?.also { control ->
                    controlFlow.emit(control)
                }
            }
        }
        return ControlPublisher(controlFlow)
    }

    /**
     * Linear search of the saved devices; the first device whose deviceId equals controlId wins,
     * and isTryConnecting is passed on as the checked flag.
     */
    fun findControl(controlId: String, isTryConnecting: Boolean): Control? {
        prefs?.loadDevices()?.forEach {
            if (it.deviceId == controlId) {
                return makeEarphoneControl(it, isTryConnecting)
            }
        }
        return null
    }

    /** Emits the current control of every published id again. */
    suspend fun refreshControlFlows() = ControlPublisher2(this).publish()

    /** Emits the current control of controlId to its publisher. */
    suspend fun promote(publisher: MutableSharedFlow<Control>, controlId: String) {
        findControl(controlId, false)?.let { publisher.emit(it) }
    }

    override fun createPublisherForAllAvailable(): Flow.Publisher<Control?> {
        Log.d(TAG, "createPublisherForAllAvailable: ")
        if (EarphoneCoroutines.checkEarphoneEnabled(this)) {
            if (session == null) {
                // The session is created here without binding; the bind below covers both this
                // case and an existing session.
                session = RemotePrefHolder(this, controlListener)
            }
            if (prefs == null) {
                prefs = DeviceCachePrefs(this).apply {
                    service = this@TWSControlService
                    prefs.registerOnSharedPreferenceChangeListener(this)
                }
            }
        }
        session?.let {
            // Runs on every call whenever a session exists, not only when one was just created.
            it.mContext.bindService(Intent(it.mContext, RemotePrefService::class.java), it.connection, Context.BIND_AUTO_CREATE)
        }
        // Unlike createPublisherFor, this publishes a finite list built once, one control per
        // saved device, with no try-connecting state.
        return ControlPublisher(
            (prefs?.loadDevices()?.map {
                makeEarphoneControl(it, false)
            } ?: emptyList<Control>()).asFlow()
        )
    }

    /**
     * When checked is true the subtitle becomes the "connecting" text whatever the status; flags
     * collects 1 connected, 2 in use, 4 not worn.
     */
    fun makeEarphoneControl(
        curDeviceData: MzEarphone,
        checked: Boolean
    ): Control {

        val key_live_ai = getString(R.string.dc_key_live_ai)
        val key_divide = getString(R.string.dc_key_divide)

        // A specific model id reported by MzBluetoothManager swaps in an alternate preview
        // drawable; it is only queried while a session exists.
        var image = R.drawable.dc_earphone_box_preview
        val deviceId = curDeviceData.deviceId
        val status = if (session == null || !MzBluetoothWrapper.instance.isConnected(deviceId)) {
            Control.STATUS_DISABLED
        } else {
            Control.STATUS_OK
        }
        if (session != null) {
            if (MzBluetoothManager.getInstance(session?.mContext).getDeviceModelId(deviceId) == "904852") {
                image = R.drawable.dc_earphone_box_preview_pte03
            }
        }
        val title = curDeviceData.deviceName

        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // Picks the active output by priority A2DP, then SCO, then wired, taking the first device
        // of that type; when none of these routes is on it is null.
        val currentOutputDevice = when {
            audioManager.isBluetoothA2dpOn -> {
                devices.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                }
            }

            audioManager.isBluetoothScoOn -> {
                devices.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                }
            }

            audioManager.isWiredHeadsetOn -> {
                devices.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                }
            }

            else -> null
        }

        // "In use" means the saved device name equals the productName of the active output device.
        val isCurrentTWSInUse = title == currentOutputDevice?.productName

        val isCurrentTWSConnected = if (session == null) {
            false
        } else {
            MzBluetoothWrapper.instance.isConnected(deviceId)
        }

        var subtitle: CharSequence? = null
        // flags: 1 connected, 2 in use, 4 not worn
        var flags: Int

        // Traced flags: connected and in use gives 3, connected but not in use gives 1, otherwise
        // 0; the wearing step below may add 4.
        if (status == Control.STATUS_OK) {
            if (isCurrentTWSInUse && isCurrentTWSConnected) {
                subtitle = if (session == null) {
                    getString(R.string.dc_using)
                } else {
                    generateConnectedSubTitle(deviceId) ?: getString(R.string.dc_using)
                }
                flags = 3
            } else {
                subtitle = if (isCurrentTWSConnected) {
                    getString(R.string.dc_connected_not_use)
                } else {
                    // When not connected, the subtitle comes from x.
                    x(this@TWSControlService)
                }
                flags = if (isCurrentTWSConnected) 1 else 0
            }
        } else {
            subtitle = x(this@TWSControlService)
            flags = 0
        }

        if (checked) {
            subtitle = getString(R.string.dc_connecting)
        }

        // Local copy so the smart cast holds for the wearing checks below.
        val session = session
        if (session != null) {
            val earphoneWearingStatus = MzBluetoothManager.getInstance(session.mContext).getEarphoneWearingStatus(deviceId)
            // No wearing status clears bit 4, so a device that reports nothing is treated as worn.
            if (earphoneWearingStatus == null) {
                flags = flags and 4.inv()
            } else {
                val modelId = MzBluetoothManager.getInstance(session.mContext).getDeviceModelId(deviceId)
                val wearingBoth :Boolean
                // For the same model id as the image check, one worn earbud counts as worn; other
                // models need both. Example: flags 3, only the left worn, other model: 3 or 4 = 7.
                if (modelId == "904852") {
                    wearingBoth = earphoneWearingStatus.isLeftEarphoneWearing ||  earphoneWearingStatus.isRightEarphoneWearing;
                } else {
                    wearingBoth = earphoneWearingStatus.isLeftEarphoneWearing && earphoneWearingStatus.isRightEarphoneWearing;
                }
                if (!wearingBoth) {
                    //至少有一个处于摘下状态
                    flags = flags or 4
                } else {
                    flags = flags and 4.inv()
                }
            }
        }
        Log.d(TAG, "makeEarphoneControl: checked ? $isCurrentTWSConnected curDeviceId: $curDeviceData flags$flags tryConnect $checked")

        ControlFactory.prepareTemplate()
        // The button template's checked state follows the live connection, not the in-use state.
        val template = ControlFactory.createTemplate(ControlFactory.createButton(isCurrentTWSConnected)) as ControlTemplate

        // Local function so the reflective build can use flags, status, subtitle and image
        // computed above.
        fun createLiveAiControl(): Control {
            // The display name from the session is preferred; getLiveAiKey supplies the name when
            // the session has none.
            var titleTextCurrent = session?.getDisplayName(deviceId)
            if (titleTextCurrent == null) {
                titleTextCurrent = with(ControlUtils) { getLiveAiKey() }
            }

            val device = Device(
                deviceId,
                flags,
                titleTextCurrent,
                title
            )

            try {
                // Looks up the nested StatefulBuilder class reflectively; a missing class,
                // constructor or method lands in the catch block and uses the fallback build.
                val statefulControl = Class.forName("android.service.controls.Control").declaredClasses.find {
                    it.simpleName == "StatefulBuilder"
                } ?: throw ClassNotFoundException("StatefulBuilder class not found")

                val constructor = statefulControl.getDeclaredConstructor(String::class.java, PendingIntent::class.java)

                // Each build rewrites the stored Device JSON for this id with the current flags
                // and names, so building a control also persists its state.
                val tv = prefs
                if (tv != null) {
                    if (this@TWSControlService.session == null) {
                        this@TWSControlService.session = RemotePrefHolder(this, controlListener)
                    }
                    if (prefs == null) {
                        prefs = DeviceCachePrefs(this).apply {
                            service = this@TWSControlService
                            prefs.registerOnSharedPreferenceChangeListener(this)
                        }
                    }
                    var savedTitle = this@TWSControlService.session?.getDisplayName(deviceId)
                    if (savedTitle == null) {
                        savedTitle = with(ControlUtils) { getLiveAiKey() }
                    }
                    val savedDevice = Device(deviceId, flags, savedTitle, title)
                    prefs?.saveDeviceData(deviceId, GsonBuilder().create().toJson(savedDevice))
                }
                // The StatefulBuilder is created with the device id as control id and the no-op
                // PendingIntent as its action target.
                val control = constructor.newInstance(
                    device.deviceId, PendingIntent.getActivity(
                        this@TWSControlService,
                        REQUEST_CODE_NO_OP,
                        Intent(),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )

                // The status-icon setter's return value is passed to
                // ControlFactory.checkStatefulBuilder; the center-icon setter's result is ignored,
                // since both act on the same builder.
                val setStateInLoadingMethod = statefulControl.getDeclaredMethod("setCustomStatusIcon", Icon::class.java)
                ControlFactory.checkStatefulBuilder(
                    setStateInLoadingMethod.invoke(control, Icon.createWithResource(this, R.drawable.dc_bt_connect_status_inner)) as Control.StatefulBuilder
                )

                val setBottomControlIconLoadingMethod = statefulControl.getDeclaredMethod("setCustomCenterControlIcon", Icon::class.java)
                setBottomControlIconLoadingMethod.invoke(control, Icon.createWithResource(this, R.drawable.dc_earphone_outside_icon))

                // Only this path sets status and subtitle; the fallback below sets just title,
                // icon and template.
                return ControlFactory.asStatefulBuilder(control as Control.StatefulBuilder)
                    .setTitle(title)
                    .setCustomIcon(Icon.createWithResource(this, image))
                    .setStatus(status)
                    .setSubtitle(subtitle)
                    .setControlTemplate(template)
                    .build()

            } catch (e: Exception) {
                Log.e(TAG, "makeEarphoneControl: ${Log.getStackTraceString(e)}")
                // Logged and rebuilt through ControlFactory, without the custom status and center
                // icons.
                ControlFactory.prepareFallback()
                val control = ControlFactory.asTemplateBuilder(ControlFactory.asStatefulBuilder(ControlFactory.newStatefulBuilder(
                    deviceId,
                    PendingIntent.getActivity(
                        this,
                        REQUEST_CODE_NO_OP, Intent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )).setTitle(title).setCustomIcon(
                    Icon.createWithResource(
                        this,
                        image
                    )
                )).setControlTemplate(template)
                    .build()

                return control
            }

        }

        return createLiveAiControl()
    }

    private fun generateConnectedSubTitle(deviceId: String): CharSequence? {
        // With no battery data this returns null and the caller shows the plain "using" text.
        val result = MzBluetoothWrapper.instance.queryBattery(deviceId) ?: return null
        Log.d(TAG, "generateConnectedSubTitle() called with: device = $result")
        return SpannableStringBuilder().apply {
            val lowBatteryColor = getColor(R.color.dc_battery_low_tip)
            (result.leftEarphone).also {
                // Levels outside 0..100 are skipped. Example: left 80, right -1, box 15 gives left
                // text, a space, then box text, with only the box number colored.
                if (it in 0..100) {
                    toBatteryText(getString(R.string.dc_left), it, lowBatteryColor).also { text ->
                        append(text)
                    }
                }
            }
            (result.rightEarphone).also {
                if (it in 0..100) {
                    // A space is added only when earlier text exists, so there is never a leading
                    // separator.
                    if (isNotEmpty()) {
                        append(" ")
                    }
                    toBatteryText(getString(R.string.dc_right), it, lowBatteryColor).also { text ->
                        append(text)
                    }
                }
            }
            (result.earphoneBox).also {
                if (it in 0..100) {
                    if (isNotEmpty()) {
                        append(" ")
                    }
                    toBatteryText(getString(R.string.dc_box), it, lowBatteryColor).also { text ->
                        append(text)
                    }
                }
            }
        }
    }

    // Levels below 20 are colored from the end of the label on
    private fun toBatteryText(label: String, level: Int, lowBatteryColor: Int): SpannableString {
        val text = with(ControlUtils) { label.concat("$level%") }
        return SpannableString(text).apply {
            if (level < 20) {
                // The span starts at label.length, so only the level and the percent sign are
                // colored; 19 is colored, while 20 is not.
                setSpan(ForegroundColorSpan(lowBatteryColor), label.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun performControlAction(
        controlId: String,
        action: ControlAction,
        consumer: Consumer<Int?>
    ) {
        Log.d(
            TAG,
            "performControlAction() called with: controlId = [$controlId], action = [$action], consumer = [$consumer]"
        )
        // Without a session the action is dropped and reported as failed.
        val session = session ?: return consumer.accept(ControlAction.RESPONSE_FAIL)
        // OK is reported before the connect or disconnect work runs, so it does not reflect the
        // outcome.
        consumer.accept(ControlAction.RESPONSE_OK)

        val mzBluetoothWrapper = MzBluetoothWrapper.instance
        // Taps toggle: a connected device is disconnected and nothing is republished here.
        if (mzBluetoothWrapper.isConnected(controlId)) {//对应的earphone已经连接，则断开连接
            mzBluetoothWrapper.disconnectDevice(controlId)
            return
        } else {//对应的earphone未连接
            // For a device that is not connected, the control is rebuilt with the "connecting"
            // subtitle and sent to the listener's channel; nothing is sent when that channel is
            // null.
            CoroutineScope(Dispatchers.Main).launch {
                findControl(controlId, true)?.also { control ->
                    controlListener.sendChannel?.send(control)
                }
            }
        }
    }
}
