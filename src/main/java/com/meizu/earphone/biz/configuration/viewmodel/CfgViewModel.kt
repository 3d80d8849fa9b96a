/*
 * Builds and keeps current the settings list for one earphone, whose rows live in a base-class
 * item map keyed by biz type and in an ordered data source. loadSettingData picks the connected or
 * disconnected layout, then starts a firmware check and a find-binding query. Later status
 * snapshots pass through refreshDateByChanged, which edits the matching rows in place and adds or
 * removes dependent rows. Network changes arrive through the callback registered in init and gate
 * the find-binding requests, and APS switch state follows both direct enable/disable calls and a
 * collected remote profile event flow. Network results are built on the IO dispatcher and applied
 * to rows on Main.
 */
package com.meizu.earphone.biz.configuration.viewmodel

import android.app.Application
import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.alnovia.spatial.CallbackDispatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiProvider.findIotApi
import apiclient.ApiProvider.firmwareApi
import app.utils.AppUtils
import app.device.model.BatteryLevelModel
import com.telvaza.aspen.ProfileData
import com.telvaza.aspen.ProfileDataList
import com.bumptech.glide.e
import com.bumptech.glide.f_2
import com.meizu.bluetooth.sdk.ElectricityOfDevice
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.network.biz.find.FindCancelBindingReq
import com.meizu.earphone.network.biz.find.FindIotBaseResp
import com.meizu.earphone.network.biz.find.FindQueryBindStatusReq
import com.meizu.earphone.network.biz.find.FindQueryStatusResp
import com.meizu.earphone.network.biz.ota.model.FirmwareBaseResponse
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckRequest
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckResponse
import app.eq.ExistingRemoteProfileEvent
import app.eq.NewRemoteProfileEvent
import eq.ProfileDisabledEvent
import eq.ProfileEnabledEvent
import app.eq.ProfileManager
import app.eq.RemoteProfileManager
import app.eq.ProfileEvent
import feature.FeatureType
import app.keymap.AncModeMapper
import app.keymap.AncToggleMapper
import app.keymap.HighQualityCodecMapper
import app.keymap.SoundEffectEqMapper
import app.keymap.SoundEffectMapping
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkChangeCallback
import network.NetworkMonitor
import singlelinetext.BaseViewData
import singlelinetext.BatteryViewData
import singlelinetext.DoubleLineArrowRedPointViewData
import singlelinetext.DoubleLineNormalViewData
import singlelinetext.DoubleLineSwitchViewData
import singlelinetext.DoubleLineTriangleViewData
import singlelinetext.EditorViewData
import singlelinetext.LargeRadiosButtonsViewData
import singlelinetext.SingleButtonLikeViewData
import singlelinetext.SingleLineArrowViewData
import singlelinetext.SingleLineProgressViewData
import singlelinetext.SingleLineSwitchArrowViewData
import app.earphone.store.EarphoneCoroutines
import app.earphone.SystemUtil

/**
 * deviceId and deviceAddress are mutable overrides, so updateDeviceInfo can retarget the view
 * model and later requests, pair queries and APS calls use the new values.
 */
class CfgViewModel(
    override var deviceId: String,
    override var deviceAddress: String?,
    application: Application
) : CfgBaseViewModel(deviceId, deviceAddress, application) {

    companion object {
        private const val TAG = "CfgViewModel"

        /**
         * Forwards a connectivity change to the given view model's private onNetworkStatusChanged.
         */
        @JvmStatic
        fun networkStatusChangedHandler(viewModel: CfgViewModel, available: Boolean) {
            viewModel.onNetworkStatusChanged(available)
        }
    }

    /**
     * Set to true when a cancel-binding request starts and back to false on Main once it finishes
     * or when no account is available.
     */
    val isShowLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Carries the last cancel-binding response; handleCancelFindEarBindStatus only posts a
     * response that is not equal to the current value.
     */
    val cancelBindResultChanged: MutableLiveData<FindIotBaseResp<String>> by lazy {
        MutableLiveData<FindIotBaseResp<String>>()
    }

    /**
     * Last snapshot passed to refreshDateByChanged; null until the first call, in which case
     * onAncRadioBtnChanged falls back to ANC mode 0.
     */
    private var deviceStatusModel: AudioFunctionStatusModel? = null
    /**
     * Owns the connectivity callback; onCleared unregisters it and sets it back to null.
     */
    private var networkMonitor: NetworkMonitor =
        NetworkMonitor(application)

    init {
        val scope = this.viewModelScope
        // The dispatcher is passed both to the network callback and to the initial
        // notifyNetworkStatus call.
        val onStatusChanged = CallbackDispatcher(1, this)
        // Register the connectivity callback only once.
        if (networkMonitor.networkCallback == null) {
            networkMonitor.scope = scope
            // The monitor's scope and callback are set before registering, so the callback has
            // both when the first event arrives.
            networkMonitor.networkCallback = NetworkChangeCallback(networkMonitor, onStatusChanged)
            // Only networks that report internet capability trigger the callback.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            networkMonitor.connectivityManager.registerNetworkCallback(request, networkMonitor.networkCallback!!)
            // Reports the current status right away, so the find-binding row and the network flag
            // are set without waiting for a change.
            networkMonitor.notifyNetworkStatus(onStatusChanged)
        }
    }

    /**
     * Update device basic info.
     */
    fun updateDeviceInfo(deviceId: String, deviceAddress: String?) {
        // Only the stored ids change here; no rows are reloaded.
        Log.i(TAG, "updateDeviceInfo:  deviceId:${String.Companion}, deviceAddress:${deviceAddress}")
        this.deviceId = deviceId
        this.deviceAddress = deviceAddress
    }

    /**
     * Load all setting data for the connected or disconnected state.
     */
    fun loadSettingData(connected: Boolean, device: AudioDevice?) {
        val deviceStatusModel = device?.functionStatus
        SystemUtil.logInfo(TAG, "Load setting data: deviceStatusModel:$deviceStatusModel")
        // The disconnected layout is used when any one of the three is missing: the link is down,
        // there is no device, or the device has no function status.
        when {
            !connected
                    || device == null
                    || deviceStatusModel == null
                    -> {
                SystemUtil.logInfo(TAG, "load disconnect data now.")
                loadDisconnectStatusData(device)
            }
            else -> {
                SystemUtil.logInfo(TAG, "load connect data now.")
                val deviceFunctionInfo = f_2.h(device)
                loadConnectedStatusData(device, deviceFunctionInfo, deviceStatusModel)
                // The firmware check runs only in the connected branch, because it reads the
                // version from the device's function status.
                checkFirmwareVersion(device)
            }
        }
        // Runs in both branches, so the find-binding row is refreshed even when the device is
        // disconnected.
        refreshFindEarsBindingStatus()
    }

    /**
     * Refresh data item which from entity data class.
     */
    fun refreshDateByChanged(statusModel: AudioFunctionStatusModel) {
        // Stored before the ANC handlers below, because onAncRadioBtnChanged reads ancMode from
        // this field when it inserts the ANC mode row.
        deviceStatusModel = statusModel
        var index: Int
        // Each block acts only when the row for that biz type exists and has the expected view
        // type, so a layout without a row skips it.
        getItemMap()[1]?.takeIf { it is BatteryViewData }?.let {
            it as BatteryViewData
            updateBatteryViewModel(statusModel.electricityModel, it)
            refreshItem(it)
        }
        getItemMap()[2]?.takeIf { it is EditorViewData }?.let {
            it as EditorViewData
            // The name row is redrawn only when the name differs; a null name differs from any
            // shown text, so the unset-name tip is written.
            if (it.deviceName != statusModel.deviceName) {
                updateNameViewModel(statusModel.deviceName, it)
                refreshItem(it)
            }
        }
        // An unmapped value falls back to index 0, which for the radio buttons below can insert
        // the ANC mode row.
        index = AncModeMapper.getIndexByValue(statusModel.ancMode) ?: 0
        onAncModeChanged(index)
        index = AncToggleMapper.getIndexByValue(statusModel.ancSwitch) ?: 0
        onAncRadioBtnChanged(index)
        getItemMap()[6]?.takeIf { it as? DoubleLineTriangleViewData != null }?.let {
            it as DoubleLineTriangleViewData
            // Row 6 holds either the sound adjustment mode or the EQ mode, depending on its
            // feature type, and each uses its own mapper for index and description.
            if (it.featureType == FeatureType.SOUND_EFFECT_ADJUSTMENT) {
                index = SoundEffectMapping.getIndexByValue(statusModel.soundAdjustmentMode) ?: 0
                it.selectedIndex = index
                it.selectedDesc = SoundEffectMapping.getDescByIndex(index) ?: ""
            } else {
                index = SoundEffectEqMapper.getIndexByValue(statusModel.eqMode) ?: 0
                it.selectedIndex = index
                it.selectedDesc = SoundEffectEqMapper.getDescByIndex(index) ?: ""
            }
            refreshItem(it)
            // Called after the row is updated, because it reads selectedIndex to decide whether a
            // custom EQ row must be added or removed.
            onSoundAdjustmentChanged(it)
        }
        getItemMap()[7]?.takeIf { it as? DoubleLineSwitchViewData != null }?.let {
            it as DoubleLineSwitchViewData
            val spatialSoundEnable = statusModel.spatialSoundEnable
            if (spatialSoundEnable != it.isSwitchOn) {
                it.isSwitchOn = spatialSoundEnable
                refreshItem(it)
            }
        }
        getItemMap()[13]?.takeIf { it is DoubleLineArrowRedPointViewData }?.let {
            it as DoubleLineArrowRedPointViewData
            // Shows the current version when one is reported; a null version shows the
            // already-latest text instead.
            it.desc = statusModel.firmwareVersion?.let { v ->
                getContext().getString(R.string.cfg_current_version, v)
            } ?: getContext().getString(R.string.cfg_update_already_latest)
            refreshItem(it)
        }
        val manufacturer = Build.MANUFACTURER?.lowercase()
        Log.i("TWS:SystemUtil", "manufacturer:$manufacturer")
        // Build.MANUFACTURER can be null, in which case the comparison fails and the row is left
        // as it is.
        if ("meizu" == manufacturer) { // pair status is only queried on meizu phones
            getItemMap()[15]?.takeIf {it is SingleButtonLikeViewData}?.let {
                it as SingleButtonLikeViewData
                // With no stored address, the row is marked unavailable.
                val isDevicePaired = deviceAddress?.let { address ->
                    MzBluetoothWrapper.getInstance().queryPairStatus(address)
                } ?: false
                it.isAvailable = isDevicePaired
                refreshItem(it)
            }
        }
        getItemMap()[20]?.takeIf {it is DoubleLineNormalViewData}?.let {
            it as DoubleLineNormalViewData
            it.desc = HighQualityCodecMapper.getDescByValue(statusModel.highQualityAudioMode) ?: ""
            refreshItem(it)
        }
        getItemMap()[22]?.takeIf { it is DoubleLineSwitchViewData }?.let {
            it as DoubleLineSwitchViewData
            // The low-latency row is enabled only for source codec type 1, and turned on only when
            // low latency is also set. For example, type 1 with lowLatency false gives an enabled
            // row that is off, and type 0 gives a disabled row that is off.
            val isSourceCodecApt = statusModel.sourceCodecType == 1
            it.isAvailable = isSourceCodecApt
            it.isSwitchOn = isSourceCodecApt && statusModel.lowLatency
            refreshItem(it)
        }
    }

    /**
     * Query the find-earphone binding status from the server.
     */
    fun refreshFindEarsBindingStatus() {
        // Returns without touching the row when the earphone feature check fails.
        if(!EarphoneCoroutines.checkEarphoneEnabled(getApplication())) return
        if (!getNetworkAvailable()) {
            // When offline, a null result is applied on Main, which switches the find row off and
            // records the binding as false.
            viewModelScope.launch(Dispatchers.Main) {
                handleQueryFindEarBindResult(null)
            }
            Log.i(TAG, "refreshFindEarsBindingStatus: ignore. cause network is not available.")
            return
        }
        // The signature is the MD5 of the literal 1, the device id and the fixed suffix joined in
        // that order, and the 1 matches the first request argument.
        val secretKey = SystemUtil.md5(1.toString() + deviceId + "SIGN_SALT_PLACEHOLDER")
        val request = FindQueryBindStatusReq(1, deviceId, secretKey)
        viewModelScope.launch(Dispatchers.IO) {
            val result = withContext(Dispatchers.IO) {
                // Any Throwable, including network and parsing errors, is turned into a failed
                // response carrying the error's code and message, so the code after it always has
                // a result.
                try {
                    findIotApi.queryBindingStatus(request)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Log.e("Find Iot call", "Request error", e)

                    val error = android.support.v4.media.session.e.g(e)

                    FindIotBaseResp<FindQueryStatusResp>(error.code, error.message)
                }
            }
            Log.i(TAG, "Request find ear binding status Req:${request}. Result:${result}")
            // A failure is only logged; its null data still reaches the handler and turns the
            // switch off.
            if (!result.isSuccess || result.data == null) {
                Log.e(TAG, "Query find ear binding status failed.")
            }
            // Row updates are posted to Main because this coroutine runs on IO.
            viewModelScope.launch(Dispatchers.Main) {
                handleQueryFindEarBindResult(result.data)
            }
        }
    }

    fun cancelFindEarsBindingStatus() {
        Log.i(TAG, "cancelFindEarsBindingStatus start")
        // Assigned with value rather than postValue, so this method must be called on the main
        // thread.
        isShowLoading.value = true
        val accountContext = AppUtils.mzAuthenticator.context as Context?
        val accountId = if (accountContext == null) null else (e.f(accountContext)?.name ?: "")
        if (accountId == null) {
            isShowLoading.value = false
            return
        }
        // Same signing scheme as the status query, with the account id placed between the device
        // id and the suffix.
        val secretKey = SystemUtil
            .md5(1.toString() + deviceId
                    + accountId!!
                    + "SIGN_SALT_PLACEHOLDER")
        val request = FindCancelBindingReq(1, deviceId, secretKey)
        viewModelScope.launch(Dispatchers.IO) {
            val result = withContext(Dispatchers.IO) {
                try {
                    findIotApi.cancelBinding(request)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Log.e("Find Iot call", "Request error", e)

                    val error = android.support.v4.media.session.e.g(e)

                    FindIotBaseResp<String>(error.code, error.message)
                }
            }
            Log.i(TAG, "Request cancel find ears binding status. Result:${result}")
            // Hides the loading state, publishes the response, then queries the binding status
            // again so the find row shows the server state after the cancel.
            viewModelScope.launch(Dispatchers.Main) {
                isShowLoading.value = false
                handleCancelFindEarBindStatus(result)
                refreshFindEarsBindingStatus()
            }
        }
    }

    /**
     * Returns true only when the device accepted the deactivate command or no command was
     * requested. On any failure the APS row is switched back on, so the UI stays in step with the
     * device.
     */
    fun disableAps(needSendCommand: Boolean = true): Boolean {
        // With no command to send, only the row is switched off, and this counts as success.
        if (!needSendCommand) {
            onApsSwitchChanged(false)
            return true
        }
        if (!MzBluetoothWrapper.getInstance().isTelvazaServiceReady(deviceId)) {
            Log.i("TWS:CfgActivity", "Telvaza service is not ready. deviceId:${deviceId}")
            onApsSwitchChanged(true)
            return false
        }
        val suc = MzBluetoothWrapper.getInstance().deactivatePersonalSound(deviceId)
        if (!suc) {
            onApsSwitchChanged(true)
        }
        Log.i("TWS:CfgActivity", "Disable aps end. Result:${suc}")
        return suc
    }

    /**
     * Calibration is needed only when there is neither a remote profile nor a local profile with
     * the fixed name below.
     */
    fun checkIfNeedCalibration(): Boolean {
        return RemoteProfileManager.getInstance().getProfile() == null
                && getLocalProfileSet() == null
    }

    private fun getLocalProfileSet(): ProfileData? {
        // Profiles are refreshed before the LiveData value is read, and the first profile whose
        // name matches is returned. When the list is null or has no match, the result is null.
        ProfileManager.getInstance().refreshProfiles()
        val profileList = ProfileManager.getInstance().profilesLiveData.value as ProfileDataList?
        profileList?.forEach {
            if ("MEIZU" == it.getName()) {
                return it
            }
        }
        return null
    }

    /**
     * The checks run in order: service ready, then calibration, then activation. Any failure
     * switches the APS row off and returns false.
     */
    fun enableAps(): Boolean {
        if (!MzBluetoothWrapper.getInstance().isTelvazaServiceReady(deviceId)) {
            Log.i("TWS:CfgActivity", "Telvaza service is not ready. deviceId:${deviceId}")
            onApsSwitchChanged(false)
            return false
        }
        if (checkIfNeedCalibration()) {
            onApsSwitchChanged(false)
            Log.i("TWS:CfgActivity", "Enable aps fun failed. Need calibration first.")
            return false
        }

        val manager = RemoteProfileManager.getInstance()
        var suc = false
        // No activate command is sent in this branch; the local profile is set on the remote
        // manager and the call counts as success. The calibration check above already required a
        // local profile when no remote profile exists.
        if (manager.getProfile() == null) {
            Log.i("TWS:CfgActivity", "Not found remote profile.")
            Log.i("TWS:CfgActivity", "Set local profile to remote and activate.")
            getLocalProfileSet()?.also {
                manager.setProfile(it)
            }
            suc = true
        } else {
            // With a remote profile already present, success depends only on the device's activate
            // command.
            suc = MzBluetoothWrapper.getInstance().activatePersonalSound(deviceId)
        }
        if (!suc) {
            onApsSwitchChanged(false)
        }
        Log.i("TWS:CfgActivity", "Enable aps end. Result:${suc}")
        return suc
    }

    private fun handleCancelFindEarBindStatus(result: FindIotBaseResp<String>) {
        Log.i(TAG, "handleCancelFindEarBindStatus, result:${result}")
        // Uses equals, so repeating an equal response does not notify observers again.
        if (cancelBindResultChanged.value != result) {
            cancelBindResultChanged.value = result
        }
    }

    private fun handleQueryFindEarBindResult(result: FindQueryStatusResp?) {
        getItemMap()[11]?.takeIf { it is SingleLineSwitchArrowViewData }?.let {
            // Only a non-null response with bindStatus 1 counts as bound; a null or any other
            // status shows the switch off.
            val resultIsSuccess = result != null && result.bindStatus == 1
            setFindBindingStatus(resultIsSuccess)
            it as SingleLineSwitchArrowViewData
            it.switchOn = resultIsSuccess
            refreshItem(it)
        }
    }

    /**
     * Handle network status change.
     */
    private fun onNetworkStatusChanged(networkAvailable: Boolean) {
        Log.i(TAG, "onNetworkStatusChanged: available:${networkAvailable}")
        // The flag is stored first, because refreshFindEarsBindingStatus reads it through
        // getNetworkAvailable.
        setNetworkAvailable(networkAvailable)
        getItemMap()[11]?.takeIf { it is SingleLineSwitchArrowViewData }?.let {
            it as SingleLineSwitchArrowViewData
            // The find row can only be used while online.
            it.isAvailable = networkAvailable
            refreshItem(it)
        }
        if (getNetworkAvailable()) refreshFindEarsBindingStatus()
    }

    private fun onAncModeChanged(index: Int) {
        Log.d(TAG, "onAncModeChanged: $index")
        // The selected index is written to the ANC mode row if present; a missing row is skipped.
        getItemMap()[5]?.takeIf { it is DoubleLineTriangleViewData }?.let {
            it as DoubleLineTriangleViewData
            it.selectedIndex = index
            it.selectedDesc = AncModeMapper.getDescByIndex(index) ?: ""
            refreshItem(it)
        }
    }

    private fun onAncRadioBtnChanged(radioBtnIndex: Int) {
        Log.d(TAG, "onAncRadioBtnChanged: $radioBtnIndex")
        // Radio index 0 adds the ANC mode row right after the radio row when it is absent, and
        // indexes 1 or 2 remove it when present. Any other case only redraws the radio row.
        getItemMap()[3]?.let {
            it as LargeRadiosButtonsViewData
            val hasAncSetting = getItemMap().containsKey(5)
            it.selectedIndex = radioBtnIndex
            if (radioBtnIndex == 0 && !hasAncSetting) {
                // The mode comes from the last stored snapshot, or 0 if none has arrived yet.
                val mode: Int = deviceStatusModel?.ancMode ?: 0
                getDataSource().indexOf(it).let {
                    i -> addItem(createAncModeSetting(mode, true), i + 1)
                }
            } else if ((radioBtnIndex == 1 || radioBtnIndex == 2) && hasAncSetting) {
                getItemMap()[5]?.let { setting ->
                    removeItem(setting, getDataSource().indexOf(setting))
                }
            }
            refreshItem(it)
        }
    }

    /**
     * Keeps the custom EQ row in step with the selected mode: mode value 3 needs it and any other
     * value must not have it. The EQ branch uses row 23 and the adjustment branch uses row 19.
     */
    private fun onSoundAdjustmentChanged(adjustViewModel: DoubleLineTriangleViewData) {
        val modeIndex = adjustViewModel.selectedIndex
        val isAdjustmentModeExists: Boolean
        val currSoundMode: Boolean
        var hasCustomSetting = true
        val insertPosition: Int
        val itemType: Int
        var featureType = FeatureType.SOUND_EFFECT_ADJUSTMENT
        if (adjustViewModel.featureType != FeatureType.SOUND_EFFECT_ADJUSTMENT) {
            // In EQ mode the new row goes after the first row with biz type 19, but only when that
            // row exists and is not last. Otherwise it goes after the adjusted row. For example,
            // with row 19 at index 4 of 10 the position is 5; with no row 19, indexOfFirst gives
            // -1 and the fallback is used.
            val value = SoundEffectEqMapper.getValueByIndex(modeIndex).toInt()
            currSoundMode = value == 3
            isAdjustmentModeExists = getItemMap().containsKey(23)
            featureType = FeatureType.SOUND_EFFECT_EQ_MODE
            // Insert after the item with biz type 19 when present, else after the adjusted item.
            val adjustmentIndex = getDataSource().indexOfFirst { it.bizType == 19 }
            insertPosition = if (adjustmentIndex + 1 < getDataSource().size && adjustmentIndex >= 0) {
                adjustmentIndex + 1
            } else {
                getDataSource().indexOf(adjustViewModel) + 1
            }
            Log.i(TAG, "onSoundAdjustmentChanged. SOUND_EFFECT_ADJUSTMENT feature")
            itemType = 23
        } else {
            val value = SoundEffectMapping.getValueByIndex(modeIndex).toInt()
            currSoundMode = value == 3
            isAdjustmentModeExists = getItemMap().containsKey(19)
            insertPosition = getDataSource().indexOf(adjustViewModel) + 1
            Log.i(TAG, "onSoundAdjustmentChanged. SOUND_EFFECT_ADJUSTMENT feature")
            itemType = 19
            // The add and remove calls below receive this flag, which is true in the EQ branch and
            // false in the adjustment branch.
            hasCustomSetting = false
        }
        // Nothing changes when the need and the presence agree. Otherwise a missing row is added,
        // or an unneeded row is removed. For example, value 3 with no row adds it, and value 1
        // with a row present removes it.
        if (currSoundMode != isAdjustmentModeExists) {
            if (!isAdjustmentModeExists) {
                getContext().getString(R.string.cfg_custom_eq).let { descStr ->
                    addItem(SingleLineArrowViewData(itemType, featureType, true, title = descStr),
                        insertPosition, hasCustomSetting)
                }
                return
            }
            getItemMap()[itemType]?.let {
                removeItem(it, getDataSource().indexOf(it), hasCustomSetting)
            }
        }
    }

    private fun onApsSwitchChanged(enable: Boolean) {
        Log.i(TAG, "onApsSwitchChanged: enable:$enable")
        // Only updates the APS switch row; it sends nothing to the device.
        getItemMap()[8]?.takeIf { it is SingleLineSwitchArrowViewData }?.let {
            it as SingleLineSwitchArrowViewData
            it.switchOn = enable
            refreshItem(it)
        }
    }

    /**
     * The collector runs in viewModelScope until the view model is cleared, and each call launches
     * another collector.
     */
    fun observeApsSwitchChanged() {
        viewModelScope.launch {
            Log.i(TAG, "observeApsSwitchChanged")
            RemoteProfileManager.getInstance().remoteProfileEventFlow
                .collect(collectRemoteProfileEvent())
        }
    }

    private fun collectRemoteProfileEvent() = object : FlowCollector<ProfileEvent> {
        override suspend fun emit(event: ProfileEvent) {
            Log.d(TAG, "collectRemoteProfileEvent. Event ${event} received.")
            // The elvis chain handles only the first matching type, because also returns its
            // non-null receiver and stops later branches. Existing and new profile events carry
            // their own flag, enabled events mean on and disabled events mean off, and any other
            // event is ignored.
            event.takeIf {
                it is ExistingRemoteProfileEvent
            }?.also {
                it as ExistingRemoteProfileEvent
                onApsSwitchChanged(it.apsIsOn)
            } ?: event.takeIf {
                it is ProfileEnabledEvent
            }?.also {
                onApsSwitchChanged(true)
            } ?: event.takeIf {
                it is ProfileDisabledEvent
            }?.also {
                onApsSwitchChanged(false)
            } ?: event.takeIf {
                it is NewRemoteProfileEvent
            }?.also {
                it as NewRemoteProfileEvent
                onApsSwitchChanged(it.apsIsOn)
            }
        }
    }

    /**
     * Handle firmware check result
     */
    private fun handleFirmwareCheckResult(response: FirmwareCheckResponse) {
        // Only the red-point flag changes here; the version text is set in refreshDateByChanged.
        getItemMap()[13]?.takeIf { it is DoubleLineArrowRedPointViewData }?.let {
            it as DoubleLineArrowRedPointViewData
            it.showRedPoint = response.existsUpdate
            refreshItem(it)
        }
    }

    private fun checkFirmwareVersion(device: AudioDevice) {
        val localVersion = device.functionStatus.firmwareVersion
        // Skips the server check when the device reports no version.
        if (TextUtils.isEmpty(localVersion)) {
            return
        }
        // The brand sent depends only on whether the model name equals the literal checked here.
        val brand = if ("904852" == device.modelName) "PANDAER_3S_PRO" else "LIVE AI"
        // The millisecond timestamp is sent as text, and the signature from calculateSign goes
        // with the same request fields.
        val request = FirmwareCheckRequest(
            brand,
            device.modelName,
            device.deviceId,
            localVersion.orEmpty(),
            System.currentTimeMillis().toString()
        )
        viewModelScope.launch(
            context = Dispatchers.IO
        ) {
            val result = withContext(Dispatchers.IO) {
                try {
                    firmwareApi.checkFirmware(
                        request.brand.orEmpty(),
                        request.deviceType.orEmpty(),
                        request.deviceId,
                        request.version,
                        request.timestamp,
                        request.calculateSign()
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Log.e("Api caller", "Request error", e)

                    val error = android.support.v4.media.session.e.g(e)

                    FirmwareBaseResponse<FirmwareCheckResponse>(error.code, error.message)
                }
            }
            Log.i(TAG, "Request firmware update info. Result:${result}")
            // Only a success with data updates the row; failures, including caught exceptions
            // turned into responses, are only logged.
            if (result.isSuccess() && result.data != null) {
                viewModelScope.launch(Dispatchers.Main) {
                    handleFirmwareCheckResult(result.data!!)
                }
            } else {
                Log.e(TAG, "Check firmware failed.")
            }
        }
    }

    private fun updateNameViewModel(deviceName: String?, viewModel: EditorViewData) {
        // A null name shows the unset-name tip; an equal name returns without writing.
        if (deviceName == null) { // default value
            viewModel.deviceName =
                getContext().getString(R.string.cfg_name_unset_tip)
        } else {
            if (deviceName == viewModel.deviceName) {
                return
            }
            viewModel.deviceName = deviceName
        }
    }

    private fun updateBatteryViewModel(batteryModel: ElectricityOfDevice, viewModel: BatteryViewData) {
        // Each raw level is clamped to a 0 to 1 fraction. For example, 150 gives 1f, 57 gives
        // 0.57f, and -1 (any negative) gives 0f.
        val boxLevel = when {
            batteryModel.getEarphoneBox() >= 100 -> 1f
            batteryModel.getEarphoneBox() >= 0 -> batteryModel.getEarphoneBox() / 100f
            else -> 0f
        }
        val leftLevel = when {
            batteryModel.getLeftEarphone() >= 100 -> 1f
            batteryModel.getLeftEarphone() >= 0 -> batteryModel.getLeftEarphone() / 100f
            else -> 0f
        }
        val rightLevel = when {
            batteryModel.getRightEarphone() >= 100 -> 1f
            batteryModel.getRightEarphone() >= 0 -> batteryModel.getRightEarphone() / 100f
            else -> 0f
        }
        Log.i("TWS:$TAG", "updateBatteryViewModel -> boxLevel:${boxLevel} , left:${leftLevel}, right:${rightLevel}")

        // Each side gets its own label, level and charging flag. The caller redraws the row after
        // all three are set.
        val leftStr = getContext().getString(R.string.cfg_left_ear)
        val leftModel = BatteryLevelModel(
            leftStr,
            leftLevel,
            batteryModel.isLeftEarphoneCharging()
        )
        viewModel.leftPower = leftModel
        val rightStr = getContext().getString(R.string.cfg_right_ear)
        val rightModel = BatteryLevelModel(
            rightStr,
            rightLevel,
            batteryModel.isRightEarphoneCharging()
        )
        viewModel.rightPower = rightModel
        val boxStr = getContext().getString(R.string.cfg_battery_box)
        val boxModel = BatteryLevelModel(
            boxStr,
            boxLevel,
            batteryModel.isEarphoneBoxCharging()
        )
        viewModel.boxPower = boxModel
    }

    fun onDeviceUnpaired() {
        Log.i("TWS:$TAG", "onDeviceUnpaired")
        // Removes the pair row at its current position in the data source, if the map has one.
        getItemMap()[15]?.takeIf { it as? BaseViewData != null }?.let {
            getDataSource().indexOf(it as BaseViewData).let {
                list -> removeItem(it, list)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "onCleared: view model has been cleared!")
        // The callback is set back to null after unregistering, so a later clear does not
        // unregister it twice.
        val callback = networkMonitor.networkCallback
        if (callback != null) {
            networkMonitor.connectivityManager.unregisterNetworkCallback(callback)
            networkMonitor.networkCallback = null
        }
    }

    /**
     * Returns -1 when the map has no row for the biz type; indexOf also returns -1 when the row is
     * not in the data source.
     */
    fun getPositionForBizType(bizType: Int): Int {
        getItemMap()[bizType]?.takeIf { it as? BaseViewData != null }?.let {
            return getDataSource().indexOf(it as BaseViewData)
        }
        return -1
    }

    fun stopLoading() {
        // Turns off the progress indicator on row 16, if it exists, and redraws it.
        getItemMap()[16]?.takeIf { it is SingleLineProgressViewData }?.let {
            it as SingleLineProgressViewData
            it.loading = false
            refreshItem(it)
        }
    }
}
