package com.meizu.earphone.biz.configuration.activity

import app.utils.AppUtils as AccountHelper
import app.cfg.adapter.CfgAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import util.AppUtils
import app.config.CfgActivityHolder
import cfg.CfgItemDecoration
import app.config.CfgLoginHelper
import app.config.NameLengthWatcher
import app.config.TagServiceConnection
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzBluetoothManager
import com.meizu.common.widget.MzEditInputView
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.configuration.helper.BindResult
import com.meizu.earphone.biz.configuration.helper.`DeviceBindingHelper$bindDevice$1`
import com.meizu.earphone.biz.configuration.helper.`DeviceBindingHelper$loss$1$1`
import com.meizu.earphone.biz.configuration.helper.`DeviceBindingHelper$unbind$1$1`
import com.meizu.earphone.biz.configuration.helper.TagServiceHelper
import com.meizu.earphone.biz.configuration.view.CustomRecycleView
import com.meizu.earphone.biz.configuration.viewmodel.CfgViewModel
import com.meizu.earphone.biz.configuration.viewmodel.CfgViewModelFactory
import com.meizu.earphone.network.biz.find.FindIotBaseResp
import com.meizu.flyme.service.find.ITagService
import databinding.CfgActivityBinding
import app.eq.curve.EqLocalStorage
import flyme.support.v7.app.AppCompatDialog
import flyme.support.v7.app.h_2
import flyme.support.v7.app.m0_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loading.LoadingDialog
import app.keymap.AncModeMapper
import app.keymap.AncToggleMapper
import app.keymap.ModeMapperManager
import app.keymap.SoundEffectEqMapper
import app.keymap.SoundEffectMapping
import menu.MzMenu
import menu.MzMenuImpl
import menu.MzMenuItemImpl
import ai.AiMode
import earphone.util.PermissionChecks
import app.earphone.store.EarphoneCoroutines
import app.audio.store.EarphoneDeviceStore
import app.earphone.SystemUtil
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale

@Route(path = "/cfg/configuration")
class CfgActivity : BaseActivity() {

    /**
     * Current device. refreshObserver is attached to its deviceState, and every place that
     * replaces or clears this field (setupDeviceData, onDeviceConnectionSuccessful,
     * onDeviceDisconnected) detaches the observer from the old object first.
     */
    var device: AudioDevice? = null
    @JvmField
    @Autowired
    var deviceAddress: String? = null
    @JvmField
    @Autowired
    var fromSystem: Boolean = false
    @JvmField
    @Autowired
    var showBackButton: Boolean = false

    @JvmField
    var myTagService: ITagService? = null
    @JvmField
    var deviceBindingHelper: TagServiceHelper? = null

    var cfgAdapter: CfgAdapter? = null
    val bluetoothManager = MzBluetoothWrapper.getInstance()
    /**
     * The viewModels delegate builds the model once, on first access, with the deviceId and
     * deviceAddress current at that moment.
     */
    val viewModel: CfgViewModel by viewModels {
        CfgViewModelFactory(
            deviceId,
            deviceAddress,
            application
        )
    }
    private lateinit var binding: CfgActivityBinding
    private lateinit var mEarphoneWearingStatus: EarphoneWearingStatus
    /**
     * Firmware version last seen by refreshObserver. The disconnected branch of loadDeviceData
     * resets it to null, so the next firmware report after a reconnect counts as new and triggers
     * a full reload.
     */
    private var lastDeviceFirmwareVersion: String? = null
    /**
     * Created at the end of setupUI. subscribeUI registers the isShowLoading observer before that,
     * which works because LiveData delivers to a lifecycle owner only once it is started, after
     * onCreate has returned.
     */
    lateinit var loadingDialog: LoadingDialog

    private lateinit var recyclerView: CustomRecycleView
    /**
     * Non-null from setupFindService until releaseFindService unbinds it.
     */
    private var mConnection: ServiceConnection? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Must be assigned before setupUI, which hands it to the adapter; reading the lateinit earlier
     * would throw.
     */
    private lateinit var onClickListener: CfgLoginHelper

    val charsetName: Charset = StandardCharsets.UTF_8
    val maxBytes = 26
    /**
     * -1 means not captured yet. The first wearing-status callback stores the adapter's
     * selectedIndex, or 0 when there is no adapter, and later callbacks leave it unchanged.
     */
    var groupCheckedIndex: Int = -1


    /**
     * Not cancelable, so it closes only when isShowLoading turns false or stopLoading runs.
     */
    private fun createLoadingDialog() {
        loadingDialog = LoadingDialog(this, R.style.LoadingDialogTheme).apply {
            loadingViewRatio = 0.2f
            ownerContext = context
            loadingDrawable = ownerContext.resources.getDrawable(R.drawable.mc_loading_alert)
            setTitle(getString(R.string.anc_mode_choose_title))
            setCancelable(false)
        }
    }

    /**
     * Resetting the LiveData to null makes the event one-shot. LiveData replays its last value to
     * an observer that restarts, so a stale refresh would otherwise repeat. The null re-enters the
     * observer and is skipped there. Posting to the list delays the notify until after the current
     * layout pass.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateList(adapter: CfgAdapter) {
        viewModel.needRefreshList.value = null
        Log.i("TWS:$TAG", "updateList and notifyDataSetChanged")
        recyclerView.post { adapter.notifyDataSetChanged() }
    }

    /**
     * Same one-shot pattern as updateList. The index is cleared before notifying, so a restarted
     * observer gets null instead of the old position.
     */
    private fun updateItem(position: Int, adapter: CfgAdapter) {
        viewModel.changedItemIndex.value = null
        Log.i("TWS:$TAG", "notifyItemChanged, position:$position")
        recyclerView.post { adapter.notifyItemChanged(position) }
    }

    /**
     * Same one-shot pattern. The position is an index into viewModel.itemList, which the model has
     * already grown by the time this runs.
     */
    private fun insertItem(position: Int, adapter: CfgAdapter) {
        viewModel.insertItemIndex.value = null
        Log.i("TWS:$TAG", "insertItem, position:$position")
        recyclerView.post { adapter.notifyItemInserted(position) }
    }

    /**
     * Same one-shot pattern, for a row the model has already taken out of itemList.
     */
    private fun removeItem(position: Int, adapter: CfgAdapter) {
        viewModel.removedItemIndex.value = null
        Log.i("TWS:$TAG", "removeItem, position:$position")
        recyclerView.post { adapter.notifyItemRemoved(position) }
    }

    /**
     * Waits 500 ms, then stops the model's loading state, which hides the loading dialog through
     * isShowLoading, and shows a connection-failed toast. Only onDeviceConnectionFailed calls it,
     * for this deviceId.
     */
    fun stopLoading() {
        mainHandler.postDelayed({
            viewModel.stopLoading()
            Toast.makeText(this, getText(R.string.connect_failed), Toast.LENGTH_SHORT).show()
        }, 500)
    }

    /**
     * Null results and successful results are ignored. Among failures, only code 121007 produces
     * UI: the already-bound alert in its unbind wording (false). Other codes are dropped.
     */
    private fun handleCancelBindingResult(it: FindIotBaseResp<String>?) {
        it?.let {
            if (!it.isSuccess && !it.isSuccess) {
                when (it.code) {
                    121007 -> showAlreadyBindAlert(false)
                }
            }
        }
    }

    /**
     * Each extra overrides its field only when present. getBooleanExtra returns a non-null
     * default, though, so with any intent fromSystem is overwritten: an intent without the extra
     * resets it to false.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val oldDeviceId = deviceId
        val deviceId = intent?.getStringExtra("deviceId")
        deviceId?.let {
            this.deviceId = deviceId
        }
        val deviceName = intent?.getStringExtra("deviceName")
        deviceName?.let {
            this.deviceName = deviceName
        }
        val deviceAddressFromSystem = intent?.getStringExtra("deviceAddress")
        deviceAddressFromSystem?.let {
            Log.i("TWS:$TAG", "from system get deviceAddress:$deviceAddressFromSystem")
            deviceAddress = deviceAddressFromSystem
        }

        val newFromSystem = intent?.getBooleanExtra("fromSystem", false)
        newFromSystem?.also {
            fromSystem = newFromSystem
        }
        Log.i(
            "TWS:$TAG",
            "onNewIntent.deviceId:${this.deviceId}, deviceName:${this.deviceName}, deviceAddress:${deviceAddress}, fromSystem:${fromSystem}"
        )

        // Skip when the device is unchanged and the manager is not ready; the isReady observer
        // will run setup once it is. A different deviceId always continues, ready or not.
        if (oldDeviceId == this.deviceId && bluetoothManager.isReady.value != true) {
            return
        }
        if (fromSystem) {
            Log.i(TAG, "onNewIntent. Re do connect style. ")
            if (deviceAddress != null) {
                Log.i(TAG, "onNewIntent. Get deviceAddress: $deviceAddress.")
            } else {
                Log.i(TAG, "onNewIntent. Get the device identifier: $device?.identifier.")
            }
            // Address preference: the explicit deviceAddress, else the resolved device's address,
            // else an empty string.
            viewModel.updateDeviceInfo(
                this.deviceId,
                if (deviceAddress != null) deviceAddress!! else device?.address ?: ""
            )
        }
        // setupDeviceData must come first: loadDeviceData reads device to choose between the
        // connected and disconnected style.
        setupDeviceData()
        loadDeviceData()
    }

    override fun needDeviceId(): Boolean {
        return true
    }


    /**
     * Only ACCOUNT_CHECK_RESTRICT_CODE is handled. On RESULT_OK, the branches are: a non-empty
     * "message" extra reports a cancel-bind failure; "local_validate" returns with no further
     * action; any mode other than "remote_validate" reports an unknown mode. Only
     * "remote_validate" reaches cancelFindEarsBindingStatus. Any other resultCode shows the
     * cancel-bind failed alert.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("TWS:$TAG", "onActivityResult: code:$requestCode, resultCode:$resultCode, data:$data")
        when (requestCode) {
            ACCOUNT_CHECK_RESTRICT_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The holder is published through a WeakReference. The call at the end of this
                    // branch goes through that reference, so nothing happens if it has already
                    // been cleared.
                    val holder = CfgActivityHolder(this)
                    AccountHelper.cachedReference = WeakReference(holder)
                    // Fails early when the authenticator has not been set up.
                    AccountHelper.mzAuthenticator
                    val onbindErrMsg = data!!.getStringExtra("message")
                    if (!TextUtils.isEmpty(onbindErrMsg)) {
                        AppUtils.onCancelBindFailure(onbindErrMsg)
                        return
                    }
                    val validMode = data.getStringExtra("validate_mode")
                    if ("local_validate".equals(validMode, ignoreCase = true)) {
                        data.getBooleanExtra("validate_state", false)
                        return
                    }
                    if (!"remote_validate".equals(validMode, ignoreCase = true)) {
                        AppUtils.onCancelBindFailure("Unknown validation mode.")
                        return
                    }
                    val validCode = data.getStringExtra("validate_code")
                    Log.i("AccountManager", "strictSuccess: validateCode:$validCode ")
                    (AccountHelper.cachedReference?.get() as CfgActivityHolder?)?.run {
                        activity.viewModel.cancelFindEarsBindingStatus()
                    }
                } else {
                    showCancelBindFailedAlert()
                }
            }
        }
    }

    /**
     * The device name is cached in the "mPrefs" file under "MzEarphone_<deviceId>" only when both
     * the id and the name are non-empty. Otherwise the name is taken from bluetooth, if it returns
     * one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the device name is known, store it.
        if (isDeviceNameInitialized()) {
            val sharedPreferences = getSharedPreferences("mPrefs", Context.MODE_PRIVATE)
            val deviceId = this.deviceId
            val name = this.deviceName
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(name)) {
                sharedPreferences.edit {
                    putString("MzEarphone_$deviceId", name)
                }
            }
        } else {
            // Query the device name from bluetooth.
            val newDeviceName =
                MzBluetoothManager.getInstance(this).getDeviceName(deviceId)
            newDeviceName?.run {
                deviceName = newDeviceName
                Log.i("TWS:$TAG", "onCreate: query deviceName ${deviceName}")
            }
        }
        Log.e("TWSDevicePlugin","onCreate: Received deviceId:${deviceId}")
        SystemUtil.logInfo(TAG, "onCreate. Version:100.12.22")
        SystemUtil.logInfo(
            TAG,
            "Received deviceId:${deviceId}, deviceName:${deviceName}, fromSystem:${fromSystem}"
        )

        // Back press ends the activity through handleBackEvent.
        onBackPressedDispatcher.addCallback(this) {
            this@CfgActivity.handleBackEvent()
        }

        onClickListener = CfgLoginHelper(this)

        // Builds the list and adapter before any observer below can fire, since updateList and the
        // item notifications need recyclerView.
        setupUI()

        // Runs every time readiness becomes true, not just the first time. Each run re-resolves
        // the address, reattaches the device and reloads the setting data.
        bluetoothManager.isReady.observe(this) { ready ->
            if (ready == true) {
                Log.i("TWS:$TAG", "initDataAfterPermissionGranted. manager service is ready")
                refreshDeviceAddress()
                setupDeviceData()
                loadDeviceData()
            }
        }

        viewModel.cancelBindResultChanged.observe(this) {
            handleCancelBindingResult(it)
        }
        SystemUtil.logInfo("CfgActivity", "privacy policy agree:${EarphoneCoroutines.checkEarphoneEnabled(this)}")
        // Without consent, only the privacy dialog is shown. agreeWithPrivacyPolicy(true) later
        // requests the bluetooth permission, and its grant callback starts the data setup.
        if (EarphoneCoroutines.checkEarphoneEnabled(this)) {
            if (!hasBluetoothPermission()) {
                requestBluetoothPermission()
            } else {
                // With the permission already held, this pair has the same effect as this class's
                // onBluetoothPermissionGranted override.
                super.onBluetoothPermissionGranted()
                initDataAfterPermissionGranted()
            }
        } else {
            showPrivacyPolicyDialog()
        }

    }

    /**
     * Inflates the layout by hand and builds the binding from the root view. The root must be a
     * LinearLayout or the cast throws, and a missing list view throws a NullPointerException
     * naming the resource.
     */
    private fun setupUI() {
        title = deviceName

        val inflater: LayoutInflater = layoutInflater
        val contentView = inflater.inflate(R.layout.cfg_activity_main, null, false)
        val view = contentView.findViewById<CustomRecycleView>(R.id.cfg_device_setting_list)
        if (view == null) {
            val name = contentView.resources.getResourceName(R.id.cfg_device_setting_list)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        this@CfgActivity.binding = CfgActivityBinding(contentView as LinearLayout, view)
        setContentView(contentView)


        this@CfgActivity.binding.apply {
            // Without an item animator, the notify calls in updateItem, insertItem and removeItem
            // redraw rows without change animations.
            cfgDeviceSettingList.itemAnimator = null

            cfgDeviceSettingList.setHasFixedSize(true)
            cfgDeviceSettingList.addItemDecoration(CfgItemDecoration())
            cfgDeviceSettingList.requestDisallowInterceptTouchEvent(true)
            recyclerView = cfgDeviceSettingList
            // The adapter shares viewModel.itemList, so the model changes the list itself and only
            // signals positions through the index LiveData watched in subscribeUI.
            cfgAdapter = CfgAdapter(this@CfgActivity, cfgDeviceSettingList, viewModel.itemList)
            cfgDeviceSettingList.adapter = cfgAdapter
            cfgAdapter!!.viewModel = onClickListener
            cfgDeviceSettingList.adapter = cfgAdapter!!
            subscribeUI(cfgAdapter!!)
        }

        createLoadingDialog()
    }

    /**
     * Every observer skips null values. This matches the reset-to-null done by the update handlers
     * above.
     */
    private fun subscribeUI(adapter: CfgAdapter) {
        viewModel.needRefreshList.observe(this) {
            it?.let { updateList(adapter) }
        }
        viewModel.changedItemIndex.observe(this) {
            it?.let { updateItem(it, adapter) }
        }
        viewModel.insertItemIndex.observe(this) {
            it?.let { insertItem(it, adapter) }
        }
        viewModel.removedItemIndex.observe(this) {
            it?.let { removeItem(it, adapter) }
        }
        viewModel.isShowLoading.observe(this) {
            it?.let {
                if (it) {
                    loadingDialog.show()
                } else {
                    loadingDialog.hide()
                }
            }
        }
    }

    /**
     * Guard flag. It is set before showing, and the OnDismissListener below is the only thing that
     * clears it.
     */
    private var alreadyBindingShow = false
    private fun showAlreadyBindAlert(isBindingAct: Boolean = true) {
        if (alreadyBindingShow) {
            Log.w("TWS:$TAG", "Binding device failed dialog already show.")
            return
        }
        if (isShowDialogLegal()) {
            alreadyBindingShow = true

            val builder = h_2(this)
            val params = builder.a
            // Binding attempts use the default (true) and get the bind title.
            // handleCancelBindingResult passes false to get the unbind title.
            val title = if (isBindingAct) {
                params.a.getString(R.string.cfg_binding_device_failed_already_bind_title)
            } else {
                params.a.getString(R.string.cfg_unbind_device_failed_already_bind_title)
            }
            params.d = title
            builder.d(params.a.getString(R.string.cfg_dialog_confirm)) { di: DialogInterface, _ ->
                di.dismiss()
            }
            params.o = DialogInterface.OnDismissListener {
                alreadyBindingShow = false
            }
            builder.a().show()
        }

    }

    private var ancModelDialogShow: Boolean = false
    /**
     * The list starts on viewModel.ancModeIndex. A tapped row index is turned into a device value
     * by AncModeMapper.getValueByIndex, and that value is sent with setAncMode.
     */
    fun showAncModeDialog() {
        if (isShowDialogLegal() && !ancModelDialogShow) {
            ancModelDialogShow = true
            val builder = h_2(this)
            val modes = AncModeMapper.getDescs()
            builder.e(
                modes,
                viewModel.ancModeIndex,
                DialogInterface.OnClickListener { di: DialogInterface, ix: Int ->
                    Log.i("TWS:$TAG", "dialog Item click:$ix")
                    val value = AncModeMapper.getValueByIndex(ix)
                    bluetoothManager.setAncMode(deviceId, value)
                    di.dismiss()
                }
            )
            builder.f(R.string.anc_mode_choose_title)
            builder.c(getString(R.string.cfg_dialog_cancel)) { _: DialogInterface, _ ->
            }
            builder.a.o = DialogInterface.OnDismissListener {
                ancModelDialogShow = false
            }

            builder.a().show()
        }
    }

    fun handleDoubleConnectBtnClick() {
        ARouter.getInstance().build("/doubleConnect/main")
            .withString("deviceId", deviceId)
            .navigation()
    }

    /**
     * When isNetworkAvailable() is false, the tap does nothing.
     */
    fun handleUpgradeBtnClick() {
        if (isNetworkAvailable()) {
            ARouter.getInstance().build("/upgrade/main")
                .withString("deviceId", deviceId)
                .navigation()
        }
    }

    fun handleShortcutBtnClick() {
        ARouter.getInstance().build("/shortcut/main")
            .withString("deviceId", deviceId)
            .navigation()
    }

    /**
     * The row index becomes a switch value through AncToggleMapper. For value 2, a wearing tip may
     * be shown first, but setAncSwitch is sent in every case.
     */
    fun handleAncRadioBtnClick(index: Int) {
        Log.e("TWS:$TAG", "handleAncRadioBtnClick: index:$index")
        val value = AncToggleMapper.getValueByIndex(index)

        if (value == 2) {
            val modelType = bluetoothManager.currentType
            // The wearing status is known only after onEarphoneWearingStatusChanged has run, and
            // only if isEffective() holds. Before that, no tip is shown.
            if (this::mEarphoneWearingStatus.isInitialized && mEarphoneWearingStatus.isEffective()) {
                val left = mEarphoneWearingStatus.isLeftEarphoneWearing()
                val right = mEarphoneWearingStatus.isRightEarphoneWearing()
                // PANDAER shows the tip only when neither side is worn; other models show it
                // unless both are worn. Example: left worn, right not worn gives
                // !(true||false)=false for PANDAER and !(true&&false)=true for the others.
                val display = if (modelType == AiMode.PANDAER) {
                    !(left || right)
                } else {
                    !(left && right)
                }
                SystemUtil.logInfo(TAG, "handleAncRadioBtnClick check. left:$left, right:$right, tisp:$display, modelType:$modelType")
                if (display) {
                    alertWearingDoubleSideTips()
                }
            }

            SystemUtil.logInfo(TAG, "mEarphoneWearingStatus isInitialized ${this::mEarphoneWearingStatus.isInitialized}")
        }
        bluetoothManager.setAncSwitch(deviceId, value)
    }

    private var wearingDoubleSideShow = false

    /**
     * Same guard pattern as showAlreadyBindAlert: the flag is set before showing and cleared only
     * by the OnDismissListener.
     */
    private fun alertWearingDoubleSideTips() {
        if (wearingDoubleSideShow) {
            Log.w("TWS:$TAG", "Wearing double side dialog already show.")
            return
        }
        if (isShowDialogLegal()) {
            wearingDoubleSideShow = true
            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.earphone_wearing_double_side_tips)
            builder.d(
                params.a.getString(R.string.i_know_it)
            ) { di: DialogInterface, i: Int ->
                di.dismiss()
            }
            params.o = DialogInterface.OnDismissListener {
                wearingDoubleSideShow = false
            }
            builder.a().show()
        }
    }

    /**
     * Shared by handleLoginBtnClick's failure paths, so two failing bind attempts in a row show
     * one dialog.
     */
    private var bindingFailedShow = false // is the bind-failed warning dialog shown?
    private fun showBindingFailedAlert() {
        if (bindingFailedShow) {
            Log.w("TWS:$TAG", "Binding device failed dialog already show.")
            return
        }
        if (isShowDialogLegal()) {
            bindingFailedShow = true
            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.cfg_binding_device_failed_dialog_title)
            builder.d(
                params.a.getString(R.string.cfg_dialog_confirm)
            ) { di: DialogInterface, i: Int ->
                di.dismiss()
            }
            params.o = DialogInterface.OnDismissListener {
                bindingFailedShow = false
            }
            builder.a().show()
        }
    }

    private var cancelBindFailedShow = false
    /**
     * Unlike the other guards, here the flag is set only after show() returns. The
     * OnDismissListener clears it.
     */
    fun showCancelBindFailedAlert() {
        if (cancelBindFailedShow) {
            Log.w("TWS:$TAG", "Cancel binding device failed dialog already show.")
            return
        }
        if (isShowDialogLegal()) {
            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.cfg_unbind_device_failed_dialog_title)
            builder.d(
                params.a.getString(R.string.cfg_dialog_confirm)
            ) { di: DialogInterface, i: Int ->
                di.dismiss()
            }
            params.o = DialogInterface.OnDismissListener {
                cancelBindFailedShow = false
            }
            builder.a().show()
            cancelBindFailedShow = true
        }
    }

    /**
     * A system launch connects directly. Otherwise the cached device is used, and its status model
     * is read through the bluetooth manager when one exists. If no device is found, device becomes
     * null and loadDeviceData will use the disconnected style.
     */
    private fun setupDeviceData() {
        val d1: AudioDevice?
        if (fromSystem) {
            d1 = bluetoothManager.directConnectDevice(deviceId)
        } else {
            d1 = bluetoothManager.getCacheDevice(deviceId)
            if (d1 != null) {
                bluetoothManager.readStatusModelFromMeizuSDK(d1)
            }
        }
        // observeForever is not tied to the lifecycle, so the observer must be removed by hand
        // from the old device before replacing it, and again in onDestroy.
        device?.deviceState?.removeObserver(refreshObserver)
        device = d1
        d1?.run {
            Log.d("TWS:$TAG", "setupDeviceData. observer:${this.deviceState}")
            this.deviceState.observeForever(refreshObserver)
        }
    }

    private var lowLatencyDialogShow = false
    /**
     * There is no show flag here, so repeated taps can stack dialogs. Cancel does nothing; confirm
     * disconnects deviceId.
     */
    fun showDisconnectConfirmDialog() {
        if (isShowDialogLegal()) {
            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.cfg_disconnect_dialog_title)
            builder.d(
                params.a.getString(R.string.cfg_dialog_confirm),
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    Log.d("TWS:$TAG", "showDisconnectConfirmDialog. User click confirm disconnect")
                    bluetoothManager.disconnectDevice(deviceId)
                    di.dismiss()
                }
            )
            builder.c(params.a.getString(R.string.cfg_dialog_cancel)) { _: DialogInterface, _: Int ->
            }
            builder.a().show()
        }
    }

    /**
     * The confirm button opens the system developer options in a new task. lowLatencyDialogShow
     * blocks duplicates until the dialog is dismissed.
     */
    fun showLowLatencyDialog() {
        if (isShowDialogLegal() && !lowLatencyDialogShow) {
            lowLatencyDialogShow = true

            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.cfg_low_latency_tips)
            builder.d(
                params.a.getString(R.string.cfg_low_latency_to_setting),
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    Log.d("TWS:$TAG", "showLowLatencyDialog. User click to setting.")
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    di.dismiss()
                }
            )
            builder.c(
                params.a.getString(R.string.cfg_dialog_cancel)
            ) { _: DialogInterface, _: Int ->
            }
            params.o = DialogInterface.OnDismissListener {
                lowLatencyDialogShow = false
            }
            builder.a().show()
        }
    }

    /**
     * The dialog is created, given the inflated input layout and shown, and only then is its
     * positive button looked up and disabled. The hint shows the current name, and
     * NameLengthWatcher receives the dialog and the text input layout.
     */
    @SuppressLint("InflateParams")
    fun showNameEditorDialog() {
        val builder = h_2(this)
        val params = builder.a
        params.d = params.a.getString(R.string.cfg_dialog_title_name)
        builder.d(
            params.a.getString(R.string.cfg_dialog_confirm),
            DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                val nameView =
                    (di as AppCompatDialog).findViewById<View>(R.id.cfg_editInputView) as MzEditInputView
                val newName = nameView.editText.text.toString()
                // Blank input is ignored. Otherwise the current name is written to prefs before
                // changeDeviceName, which overwrites that entry with the new name only when the
                // device accepts it.
                if (!newName.isBlank()) {
                    val sharedPreferences =
                        this@CfgActivity.getSharedPreferences("mPrefs", Context.MODE_PRIVATE)
                    val deviceId = this.deviceId
                    val name = this.deviceName
                    if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(name)) {
                        sharedPreferences.edit {
                            putString("MzEarphone_$deviceId", name)
                        }
                    }
                    changeDeviceName(newName)
                }
                Log.d("TWS:$TAG", "showNameEditorDialog.  User commit device:${deviceId}, name:$newName")
            }
        )
        builder.c(
            params.a.getString(R.string.cfg_dialog_cancel)
        ) { _: DialogInterface, _: Int ->
        }
        val dialog = builder.a()
        val view = dialog.layoutInflater.inflate(R.layout.cfg_alert_with_input_text, null)
        val nameEditView: MzEditInputView = view.findViewById(R.id.cfg_editInputView)
        val editText = nameEditView.editText
        editText.setHint(deviceName)
        val textInputLayout = nameEditView.textInputLayout
        editText.addTextChangedListener(
            NameLengthWatcher(
                dialog,
                this,
                textInputLayout
            )
        )
        dialog.setView(view)
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false)
    }

    /**
     * Everything depends on setDeviceName's boolean. Example: renaming to "A" returns true, so the
     * field, the title, the prefs key MzEarphone_<deviceId> and the store entry's name all become
     * "A", then syncDevices runs. If it returns false, only a toast appears.
     */
    private fun changeDeviceName(newName: String) {
        val result = bluetoothManager.setDeviceName(deviceId, newName)
        if (result) {
            deviceName = newName
            title = deviceName
            val sharedPreferences = this@CfgActivity.getSharedPreferences("mPrefs", Context.MODE_PRIVATE)
            val savedDeviceId = deviceId
            val value = deviceName
            if (!TextUtils.isEmpty(savedDeviceId) && !TextUtils.isEmpty(value)) {
                sharedPreferences.edit {
                    putString("MzEarphone_$savedDeviceId", value)
                }
            }

            val name = this.deviceName
            val deviceId = this.deviceId
            Log.i("TWS:EarphoneDeviceStore", "changeDeviceName,name:$name,deviceId:$deviceId")
            // A device missing from EarphoneDeviceStore is skipped, but syncDevices still runs.
            val device = EarphoneDeviceStore.findDevice(deviceId)
            if (device != null) {
                device.name = name
            }
            EarphoneDeviceStore.syncDevices()
        } else {
            Toast.makeText(
                this,
                getText(R.string.cfg_edit_name_failed_tips),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private var soundEffectDialogShow = false
    /**
     * Most rows map through SoundEffectMapping to a value sent with setSoundAdjustModel. Value 3
     * never reaches the device from here: without saved EQ settings for this device the user is
     * offered the custom-EQ prompt, and otherwise goes straight to the EQ adjust page.
     */
    fun showSoundEffectDialog() {
        if (isShowDialogLegal() && !soundEffectDialogShow) {
            soundEffectDialogShow = true
            val builder = h_2(this)
            val modes = SoundEffectMapping.getDescs()
            builder.e(
                modes,
                viewModel.soundEffectIndex,
                DialogInterface.OnClickListener { di: DialogInterface, ix: Int ->
                    Log.i("TWS:$TAG", "dialog Item click:$ix")
                    val value = SoundEffectMapping.getValueByIndex(ix)
                    if (value == 3) {
                        if (EqLocalStorage.loadEqSettings(deviceId) == null) {
                            EqLocalStorage.loadEqSettings(deviceId)
                            showToCustomEqDialog()
                        } else {
                            handleCustomEQBtnClick(true)
                        }
                        di.dismiss()
                        return@OnClickListener
                    }
                    bluetoothManager.setSoundAdjustModel(deviceId, value)
                    di.dismiss()
                }
            )
            val params = builder.a
            params.o = DialogInterface.OnDismissListener {
                soundEffectDialogShow = false
            }
            params.d = getString(R.string.sound_effect_choose_title)
            builder.c(getString(R.string.cfg_dialog_cancel)) { _: DialogInterface, _ ->
            }
            builder.a().show()
        }
    }

    /**
     * Passes both deviceId and deviceName to the custom sound effect page.
     */
    fun handleCustomSoundBtnClick() {
        ARouter.getInstance().build("/cst/cstCustomSoundEffect")
            .withString("deviceId", deviceId)
            .withString("deviceName", deviceName)
            .navigation()
    }

    /**
     * true routes to the sound-effect adjust page and false to the customer page. Every caller in
     * this class passes true.
     */
    fun handleCustomEQBtnClick(useTelvaza: Boolean) {
        if (useTelvaza){
            ARouter.getInstance().build("/cst/cstSoundEffectAdjust")
                .withString("deviceId", deviceId)
                .navigation()
        }else{
            ARouter.getInstance().build("/customer/main")
                .withString("deviceId", deviceId)
                .navigation()
        }

    }
    private var soundEffectEqDialogShow = false
    /**
     * Starts on viewModel.soundEffectIndex, the same index the sound effect dialog uses. Rows map
     * through SoundEffectEqMapper to a value sent with setEQMode.
     */
    fun showSoundEffectEqModeDialog() {
        if (isShowDialogLegal() && !soundEffectEqDialogShow) {
            soundEffectEqDialogShow = true

            val builder = h_2(this)
            val modes = SoundEffectEqMapper.getDescs()

            builder.e(
                modes,
                viewModel.soundEffectIndex,
                DialogInterface.OnClickListener { di: DialogInterface, ix: Int ->
                    Log.i("TWS:$TAG", "dialog Item click:$ix")
                    val value = SoundEffectEqMapper.getValueByIndex(ix)
                    bluetoothManager.setEQMode(deviceId, value)
                    di.dismiss()
                }
            )
            val params = builder.a
            params.o = DialogInterface.OnDismissListener {
                soundEffectEqDialogShow = false
            }
            params.d = getString(R.string.sound_effect_choose_title)
            builder.c(getString(R.string.cfg_dialog_cancel)) { _: DialogInterface, _ ->
            }
            builder.a().show()
        }
    }

    /**
     * Confirming opens the custom sound page through handleCustomSoundBtnClick; cancel does
     * nothing.
     */
    fun showToCalibrationConfirmDialog() {
        if (isShowDialogLegal()) {
            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.cfg_to_calibration_alert_title)
            builder.d(
                params.a.getString(R.string.cfg_to_calibration_to_custom),
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    Log.d("TWS:$TAG", "showToCalibrationConfirmDialog. User click to custom.")
                    handleCustomSoundBtnClick()
                    di.dismiss()
                }
            )
            builder.c(params.a.getString(R.string.cfg_dialog_cancel)) { _: DialogInterface, _: Int ->
            }
            builder.a().show()
        }
    }

     /**
      * Reached from the sound effect dialog when no EQ settings are stored for the device.
      * Confirming opens the EQ adjust page.
      */
     private fun showToCustomEqDialog() {
        if (isShowDialogLegal()) {
            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.cfg_to_custom_sound_alert_title)
            builder.d(
                params.a.getString(R.string.cfg_to_custom_sound_to_custom),
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    Log.d("TWS:$TAG", "showToCustomEqDialog. User click to custom.")
                    handleCustomEQBtnClick(true)
                    di.dismiss()
                }
            )
            builder.c(params.a.getString(R.string.cfg_dialog_cancel)) { _: DialogInterface, _: Int ->
            }
            builder.a().show()
        }
    }

    /**
     * Builds a single red action item. The title depends on whether the authenticator has a
     * context and an account is found through it.
     */
    fun showUnpairedConfirmDialog() {
        if (!isShowDialogLegal()) {
            return
        }
        val lists = arrayOf(ContextCompat.getColorStateList(this, R.color.mz_alert_showat_bottom_red))
        val items = arrayOf<CharSequence>(
            getString(R.string.cfg_cancel_paired)
        )
        val authContext = AccountHelper.mzAuthenticator.context as Context?
        val title = if (authContext == null || com.bumptech.glide.e.f(authContext) == null) {
            resources.getString(R.string.cfg_unpaired_dialog_title)
        } else {
            resources.getString(R.string.cfg_unpaire_confitm_title)
        }

        val builder = m0_2(this)
        val params = builder.a
        params.q = items
        params.s = DialogInterface.OnClickListener { di: DialogInterface, which: Int ->
            if (which == 0) {
                // commit = true writes synchronously, so the removal is on disk before
                // disconnectAndExit kills the process.
                val sharedPreferences = getSharedPreferences("mPrefs", Context.MODE_PRIVATE)
                val deviceId = this.deviceId
                if (deviceId != null) {
                    sharedPreferences.edit(commit = true) {
                        remove("MzEarphone_$deviceId")
                        Log.d("PrefState", "removeEarphone: MzEarphone_$deviceId")
                    }
                }
                // Store cleanup happens only if unpairing succeeds. The entry is removed from the
                // connected list while holding that list's lock, then devices are synced and
                // devicesChanged is raised.
                val unpaired = bluetoothManager.unpairDevice(deviceAddress)
                if (unpaired) {
                    viewModel.onDeviceUnpaired()
                    val removedDeviceId = deviceId
                    Log.d("TWS:EarphoneDeviceStore", "removeDevice: deviceId:$removedDeviceId")
                    val devices = EarphoneDeviceStore.getConnectedDevices()
                    synchronized(devices) {
                        val removed = devices.firstOrNull { it.deviceId == removedDeviceId }
                        if (removed != null) {
                            Log.d("TWS:EarphoneDeviceStore", "removeDevice deviceId:$removedDeviceId success")
                            EarphoneDeviceStore.getConnectedDevices().remove(removed)
                        }
                    }
                    EarphoneDeviceStore.syncDevices()
                    EarphoneDeviceStore.devicesChanged.value = true
                }
                // Without an account, there is nothing to unbind, so the dialog is dismissed and
                // the app exits at once.
                val accountContext = AccountHelper.mzAuthenticator.context as Context?
                if (accountContext == null || com.bumptech.glide.e.f(accountContext) == null) {
                    di.dismiss()
                    disconnectAndExit()
                    return@OnClickListener
                }
                val helper = deviceBindingHelper
                if (helper != null) {
                    val unbindDeviceId = deviceId
                    val uidContext = AccountHelper.mzAuthenticator.context as Context?
                    var localAccountId: String? = null
                    if (uidContext != null) {
                        val account = com.bumptech.glide.e.f(uidContext)
                        localAccountId = if (account == null) "" else account.name
                    }
                    val uid: String = localAccountId!!
                    // Failure alerts appear only when unpairing also failed and a result is given:
                    // BindByOther gets its own alert, any other result gets the generic
                    // unpair-failed alert.
                    val resultBlock = { _: Boolean, result: BindResult? ->
                        if (!unpaired && result != null) {
                            when (result) {
                                BindResult.BindByOther -> showUnpairFailedBindByOtherAlert()
                                else -> showUnpairFailedAlert()
                            }
                        }
                    }
                    Log.i("TWS:DeviceBindingHelper", "Unbind device: uid:$uid, deviceId:$unbindDeviceId")
                    // With no bound service, the result block gets UnBindFailed directly.
                    // Exceptions from unBind are only logged.
                    try {
                        val service = helper.tagService
                        if (service != null) {
                            service.unBind(uid, unbindDeviceId, 1, `DeviceBindingHelper$unbind$1$1`(helper, resultBlock))
                        } else {
                            resultBlock(false, BindResult.UnBindFailed)
                        }
                    } catch (e: Exception) {
                        Log.w("TWS:DeviceBindingHelper", "wtf, unBind has an error:$e")
                    }
                }
            }
            // Reached for any tap that does not return early. Whatever the unpair and unbind
            // results, the dialog closes and the app exits.
            di.dismiss()
            disconnectAndExit()
        }
        params.w = true
        params.x = lists
        params.d = title
        builder.a().show()
    }

    /**
     * The bluetooth manager is destroyed only when the lower-cased manufacturer equals the literal
     * checked here. killProcess ends this process right after finish, so nothing queued afterwards
     * runs.
     */
    private fun disconnectAndExit() {
        val manufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT)
        Log.i("TWS:SystemUtil", "manufacturer:$manufacturer")
        if ("meizu" == manufacturer) {
            bluetoothManager.destroy()
        }
        finish()
        Process.killProcess(Process.myPid())
    }

    private fun showUnpairFailedAlert() {
        if (isShowDialogLegal()) {
            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.cfg_unpaire_failed_dialog_title)
            builder.d(params.a.getString(R.string.cfg_dialog_confirm),
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    Log.d("TWS:$TAG", "showUnpairFailedAlert. User click confirm disconnect")
                    di.dismiss()
                })
            builder.a().show()
        }
    }

    private fun showUnpairFailedBindByOtherAlert() {
        if (isShowDialogLegal()) {
            val builder = h_2(this)
            val params = builder.a
            params.d = params.a.getString(R.string.cfg_unpaire_failed_bind_by_other_dialog_title)
            builder.d(params.a.getString(R.string.cfg_dialog_confirm),
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    Log.d("TWS:$TAG", "showUnpairFailedBindByOtherAlert. User click confirm disconnect")
                    di.dismiss()
                })
            builder.a().show()
        }
    }

    /**
     * The helper and the connection are created once and reused on later calls. The bind result is
     * only logged, and the bind, unbind and loss paths treat a null helper.tagService as failure.
     */
    private fun setupFindService() {
        if (deviceBindingHelper == null) {
            deviceBindingHelper = TagServiceHelper()
        }
        if (mConnection == null) {
            mConnection = TagServiceConnection(this)
        }
        // Explicit component binding. deviceType 3 and deviceId go to the service as extras.
        val serviceIntent = Intent().apply {
            component = ComponentName(
                "com.meizu.flyme.service.find", "com.meizu.flyme.service.find.service.TagService"
            )
            putExtra("deviceType", 3)
            putExtra("deviceId", deviceId)
        }
        val conn = mConnection!!
        val result = bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE)
        Log.i("TWS:$TAG", "bindFindServiceResult:$result")
    }

    /**
     * A system launch opens the connectivity settings screen with the device and its cached
     * address as extras. Otherwise the standard bluetooth settings screen opens.
     */
    fun handleBluetoothBtnClick() {
        if (fromSystem) {
            Intent(Intent.ACTION_MAIN).apply {
                action = "com.meizu.connectivitysettings.CONNECTIVITY_SETTINGS"
                setPackage("com.meizu.connectivitysettings")
                putExtra(":settings:show_fragment", "com.android.settings.bluetooth.DeviceProfilesSettings")
                putExtra("mzfpDeviceId", device)
                val dev = bluetoothManager.getCacheDevice(deviceId)
                putExtra("mzfpDeviceAddress", dev?.address)
                putExtra("fromApp", true)
                startActivity(this)
            }
        } else {
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
    }

    /**
     * Binding happens only after requestAuthToken reports success with a non-empty token; any
     * other outcome shows the bind-failed alert. If requestAuthToken itself throws, the binding
     * status is refreshed instead. With no deviceBindingHelper, a successful token leads to
     * nothing.
     */
    fun handleLoginBtnClick() {
        try {
            AccountHelper.requestAuthToken(this) { success: Boolean, _: String?, token: String? ->
                if (success && !token.isNullOrEmpty()) {
                    val helper = deviceBindingHelper
                    if (helper != null) {
                        val authContext = AccountHelper.mzAuthenticator.context as Context?
                        var localAccountId: String? = null
                        if (authContext != null) {
                            val account = com.bumptech.glide.e.f(authContext)
                            localAccountId = if (account == null) "" else account.name
                        }
                        val uid: String = localAccountId!!
                        val deviceId = this.deviceId
                        val deviceName = this.deviceName
                        // Success opens the find app. Failure shows the already-bound alert for
                        // BindByOther or the generic bind-failed alert otherwise, then refreshes
                        // the binding status.
                        val resultBlock = { bound: Boolean, result: BindResult? ->
                            if (bound) {
                                jumpFindApp()
                            } else {
                                if (result == BindResult.BindByOther) {
                                    showAlreadyBindAlert()
                                } else {
                                    showBindingFailedAlert()
                                }
                                viewModel.refreshFindEarsBindingStatus()
                            }
                        }
                        // isBinding blocks a second bind request while one is in flight. It is
                        // reset here when no tag service is bound or the call throws, and both
                        // cases are reported as BindFailed.
                        if (helper.isBinding) {
                            Log.i("TWS:DeviceBindingHelper", "Ignore bind device. Cause is binding.")
                        } else {
                            helper.isBinding = true
                            Log.i(
                                "TWS:DeviceBindingHelper",
                                "Bind device: uid:$uid, deviceId:$deviceId, deviceName:$deviceName"
                            )
                            val service = helper.tagService
                            if (service == null) {
                                helper.isBinding = false
                                resultBlock(false, BindResult.BindFailed)
                            } else {
                                try {
                                    service.bindUser(
                                        uid,
                                        deviceId,
                                        1,
                                        deviceName,
                                        "",
                                        "",
                                        "com.meizu.earphone",
                                        "com.meizu.earphone.biz.configuration.activity.CfgActivity",
                                        `DeviceBindingHelper$bindDevice$1`(helper, resultBlock)
                                    )
                                } catch (e: Exception) {
                                    Log.w("TWS:DeviceBindingHelper", "wtf, bindDevice has an error:$e")
                                    helper.isBinding = false
                                    resultBlock(false, BindResult.BindFailed)
                                }
                            }
                        }
                    }
                } else {
                    showBindingFailedAlert()
                }
            }
        } catch (e: Exception) {
            viewModel.refreshFindEarsBindingStatus()
            Log.w("TWS:$TAG", "wtf! handleLogin has an error:$e")
        }
    }

    /**
     * If the find app is missing, ActivityNotFoundException is caught and a toast is shown
     * instead.
     */
    private fun jumpFindApp() {
        val intent = Intent()
        intent.component = ComponentName("com.meizu.flyme.find", "com.meizu.flyme.find.ui.PhoneFinderActivity")
        intent.putExtra("from", "com.meizu.earphone")
        intent.putExtra("deviceType", 3)
        intent.putExtra("deviceId", deviceId)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("TWS:$TAG", "find app do not installed.")
            Toast.makeText(this, getText(R.string.cfg_find_app_uninstalled), Toast.LENGTH_SHORT).show()
        }
    }

    fun handleAboutBtnClick() {
        ARouter.getInstance().build("/about/main")
            .navigation()
    }

    private fun handleBackEvent() {
        finish()
    }

    override fun onBackBtnClick() {
        finish()
        handleBackEvent()
    }

    override fun showBackButton(): Boolean {
        return showBackButton
    }

    /**
     * Runs both for a fresh grant and, through onCreate's direct super call, when permission was
     * already held.
     */
    override fun onBluetoothPermissionGranted() {
        super.onBluetoothPermissionGranted()
        initDataAfterPermissionGranted()
    }

    /**
     * Posted to the main handler, so it runs after the current callback, for example onCreate, has
     * returned. The find service is bound only when isSystemOverF11 holds, which matches the
     * condition onDestroy uses to release it.
     */
    private fun initDataAfterPermissionGranted() {
        mainHandler.post {
            Log.i(
                "TWS:$TAG",
                "onBluetoothPermissionGranted,bluetooth.isReady:${bluetoothManager.isReady}"
            )
            if (SystemUtil.isSystemOverF11()) {
                setupFindService()
            }
            viewModel.observeApsSwitchChanged()
        }
    }

    /**
     * If permission is refused with a rationale, the screen closes.
     */
    override fun onBluetoothPermissionRational() {
        super.onBluetoothPermissionRational()
        finish()
    }

    /**
     * Switches to the disconnected style, but only after AppUtils is initialized.
     */
    override fun onBluetoothOff() {
        super.onBluetoothOff()
        if (AppUtils.initialized) {
            viewModel.loadSettingData(false, device)
        }
    }

    /**
     * A refusal triggers nothing here.
     */
    override fun agreeWithPrivacyPolicy(agree: Boolean) {
        super.agreeWithPrivacyPolicy(agree)
        if (agree) {
            requestBluetoothPermission()
        }
    }

    /**
     * Connection events for other devices are ignored.
     */
    override fun onDeviceConnectionFailed(deviceId: String) {
        super.onDeviceConnectionFailed(deviceId)
        if (deviceId == this.deviceId) {
            stopLoading()
        }
    }

    /**
     * Removing before adding keeps refreshObserver registered at most once on this device's
     * deviceState. The device, address and data are then refreshed, and the location is reported.
     */
    override fun onDeviceConnectionSuccessful(audioDevice: AudioDevice) {
        super.onDeviceConnectionSuccessful(audioDevice)
        if (audioDevice.deviceId == deviceId) {
            this.device = audioDevice
            audioDevice.deviceState.removeObserver(refreshObserver)
            audioDevice.deviceState.observeForever(refreshObserver)
            refreshDeviceAddress()
            loadDeviceData()
            uploadEarphoneLocation()
        }
    }

    /**
     * For this device: disconnected style, full list refresh, a disconnect dialog, the observer
     * detached and device cleared, then the location is reported.
     */
    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        if (deviceId == this.deviceId) {
            viewModel.loadSettingData(false, device)
            cfgAdapter?.run {
                notifyDataSetChanged()
            }
            showDeviceDisconnectDialog()
            device?.run {
                deviceState.removeObserver(refreshObserver)
            }
            device = null
            uploadEarphoneLocation()
        }
    }

    /**
     * Stores the latest status for handleAncRadioBtnClick. groupCheckedIndex is captured only the
     * first time.
     */
    override fun onEarphoneWearingStatusChanged(deviceId: String, wearingStatus: EarphoneWearingStatus) {
        super.onEarphoneWearingStatusChanged(deviceId, wearingStatus)
        mEarphoneWearingStatus = wearingStatus
        if (groupCheckedIndex == -1) {
            groupCheckedIndex = cfgAdapter?.selectedIndex ?: 0
        }
    }

    override fun onServiceReady() {
    }

    /**
     * The menu is always cleared. The two-icon bar, with add-device scan and device list (opened
     * without a back button), is added only when the lower-cased manufacturer differs from the
     * literal checked here.
     */
    override fun onOptionsMenuCreated(menu: MzMenu) {
        super.onOptionsMenuCreated(menu)
        val menuImpl = menu as MzMenuImpl
        menuImpl.leftMenuAnimationOpen = true
        menuImpl.clear()
        val sManufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT)
        Log.i("TWS:SystemUtil", "manufacturer:$sManufacturer")
        if ("meizu" != sManufacturer) {
            menuInflater.inflate(R.menu.cfg_menu_action_bar_two_icon, menu)

            (menuImpl.findMenuItem(R.id.action_bar_cfg_add) as MzMenuItemImpl).onMenuItemClickListener =
                MenuItem.OnMenuItemClickListener {
                    Log.d("TWS:$TAG", "fMenuItem add onClick")
                    ARouter.getInstance().build("/scan/device_ist").navigation()
                    true
                }
            (menuImpl.findMenuItem(R.id.action_bar_cfg_ear_phone) as MzMenuItemImpl).onMenuItemClickListener =
                MenuItem.OnMenuItemClickListener {
                    Log.d("TWS:$TAG", "fMenuItem ear phone onClick")
                    ARouter.getInstance().build("/deviceList/main").withBoolean("showBackButton", false)
                        .navigation()
                    true
                }
        }
    }

    fun enterHighQualitySetting() {
        ARouter.getInstance().build("/cfg/high_quality")
            .withString("deviceId", deviceId)
            .navigation()
    }

    fun enterHighQualitySwitchSetting() {
        ARouter.getInstance().build("/cfg/high_quality_switch")
            .withString("deviceId", deviceId)
            .navigation()
    }

    /**
     * Copies the raw deviceId as plain text and shows a fixed toast.
     */
    fun copyDeviceIdToClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("deviceId", deviceId))
        Toast.makeText(this, "\u5df2\u590d\u5236\u5230\u526a\u5207\u677f", Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing until AppUtils is initialized. Mappers are refreshed with a value derived from
     * device, or null when there is none. The connected style requires both isConnected(deviceId)
     * and a non-null device; otherwise the disconnected style is used and the firmware version is
     * reset.
     */
    private fun loadDeviceData() {
        if (!AppUtils.initialized) {
            Log.i("TWS:$TAG", "loadDeviceData ignore. App not init ")
            return
        }
        ModeMapperManager.refreshAll(device?.let { com.bumptech.glide.f_2.i(it) }, applicationContext)
        if (bluetoothManager.isConnected(deviceId) && device != null) {
            Log.i(
                "TWS:$TAG",
                "Load connected style. isConnected:${bluetoothManager.isConnected(deviceId)} "
            )
            device!!.functionStatus
            // When the connected device reports a name, it replaces the title.
            device!!.name?.run {
                title = this
            }
            viewModel.loadSettingData(true, device)
        } else {
            Log.i("TWS:$TAG", "Load disconnect style")
            viewModel.loadSettingData(false, device)
            lastDeviceFirmwareVersion = null
        }
        this@CfgActivity.lifecycleScope.launch {
            delay(3000L)
        }
    }

    /**
     * Takes the address from the wrapper singleton and pushes it to the model, so viewModel always
     * gets the address used here.
     */
    private fun refreshDeviceAddress() {
        deviceAddress = MzBluetoothWrapper.getInstance().getDeviceAddress(deviceId)
        viewModel.updateDeviceInfo(deviceId, deviceAddress)
    }

    /**
     * Does nothing when not bound. Otherwise it unbinds and clears both mConnection and the
     * helper's tagService, so the next setupFindService creates a fresh connection.
     */
    private fun releaseFindService() {
        mConnection?.run {
            unbindService(this)
            mConnection = null
            deviceBindingHelper?.run {
                tagService = null
            }
        }
    }

    /**
     * Runs only when isSystemOverF11 holds and a helper exists, and stops when no uid can be read.
     * The callback only logs, so a missing service (LossFailed) or a thrown exception shows no UI.
     */
    private fun uploadEarphoneLocation() {
        Log.i("TWS:$TAG", "uploadEarphoneLocation.")
        if (SystemUtil.isSystemOverF11()) {
            deviceBindingHelper?.run {
                val deviceId = this@CfgActivity.deviceId
                val authContext = AccountHelper.mzAuthenticator.context as Context?
                var localAccountId: String? = null
                if (authContext != null) {
                    val account = com.bumptech.glide.e.f(authContext)
                    localAccountId = if (account == null) "" else account.name
                }
                val uid: String = localAccountId ?: return@run
                val cb = { success: Boolean, result: BindResult? ->
                    Log.i("TWS:$TAG", "Loss call result: $success, errorCode: $result")
                }
                try {
                    val service = tagService
                    if (service != null) {
                        service.lossLocation(
                            uid,
                            deviceId,
                            1,
                            0,
                            `DeviceBindingHelper$loss$1$1`(this, cb)
                        )
                    } else {
                        cb.invoke(false, BindResult.LossFailed)
                    }
                } catch (e: Exception) {
                    Log.w("TWS:DeviceBindingHelper", "wtf, loss has an error:$e")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
    }

    /**
     * Every resume re-requests earphone info and firmware for deviceId, but only when all
     * permissions are held.
     */
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
        if (PermissionChecks.hasAllPermissions(this)) {
            MzBluetoothWrapper.getInstance().updateEarphoneInfo()
            MzBluetoothWrapper.getInstance().sendGetFirmwareCommand(deviceId)
        }
    }

    /**
     * Release follows the same isSystemOverF11 condition as setup. The observeForever registration
     * is removed here because no lifecycle will remove it.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy cfg activity")
        if (SystemUtil.isSystemOverF11()) {
            Log.i(TAG, "onDestroy bind service")
            releaseFindService()
        }
        device?.run {
            deviceState.removeObserver(refreshObserver)
        }
    }

    /**
     * Declared last but initialized during construction, before any callback can attach it. Only
     * true changes do anything. The model is refreshed, and a case-sensitive firmware change
     * triggers a full reload. Example: last null and new "1.0" reloads and stores "1.0"; a second
     * "1.0" only refreshes.
     */
    private var refreshObserver = Observer<Boolean> { changed ->
        if (changed) {
            val current = device
            if (current != null) {
                viewModel.refreshDateByChanged(current.functionStatus)
                if (!current.functionStatus.firmwareVersion.equals(lastDeviceFirmwareVersion, ignoreCase = false)) {
                    Log.i(
                        TAG,
                        "Different firmware version: ${current.functionStatus.firmwareVersion}, $lastDeviceFirmwareVersion"
                    )
                    lastDeviceFirmwareVersion = current.functionStatus.firmwareVersion
                    loadDeviceData()
                }
            }
        }
    }

    companion object {
        const val TAG = "CfgActivity"

        /**
         * The only request code onActivityResult handles.
         */
        const val ACCOUNT_CHECK_RESTRICT_CODE = 10090
    }

}
