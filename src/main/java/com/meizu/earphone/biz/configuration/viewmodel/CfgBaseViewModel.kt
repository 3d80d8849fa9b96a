/*
 * Builds the settings rows for one earphone and keeps them in two forms: itemList in display
 * order, which the adapter reads directly, and itemMap from bizType to row for lookups.
 * loadConnectedStatusData and loadDisconnectStatusData rebuild the whole list from a device's
 * state and raise needRefreshList. addItem, removeItem and refreshItem each change one row and
 * post its index on insertItemIndex, removedItemIndex or changedItemIndex. The network and
 * find-binding flags are only read while the connected list is built, so set them before loading
 * it.
 */
package com.meizu.earphone.biz.configuration.viewmodel

import ai.AiMode
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.device.model.BatteryLevelModel
import app.keymap.AncModeMapper
import app.keymap.AncToggleMapper
import app.keymap.HighQualityCodecMapper
import app.keymap.SoundEffectEqMapper
import app.keymap.SoundEffectMapping
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import feature.FeatureType
import singlelinetext.BaseViewData
import singlelinetext.BatteryViewData
import singlelinetext.CategoryViewData
import singlelinetext.DisplayViewData
import singlelinetext.DoubleLineArrowRedPointViewData
import singlelinetext.DoubleLineNormalViewData
import singlelinetext.DoubleLineSwitchViewData
import singlelinetext.DoubleLineTriangleViewData
import singlelinetext.EditorViewData
import singlelinetext.EmptyCategoryViewData
import singlelinetext.LargeRadioButtonItem
import singlelinetext.LargeRadiosButtonsViewData
import singlelinetext.SingleButtonLikeViewData
import singlelinetext.SingleLineArrowViewData
import singlelinetext.SingleLineProgressViewData
import singlelinetext.SingleLineSwitchArrowViewData
import singlelinetext.SingleLineTextViewData

/**
 * Holds the rows of the settings list and tells the screen which rows changed. Rows are found by
 * their bizType; each bizType appears at most once in the list.
 */
open class CfgBaseViewModel(
    open var deviceId: String,
    open var deviceAddress: String?,
    application: Application
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "CfgBaseViewModel"
        /**
         * setItems keeps rows with this bizType in itemList but leaves them out of itemMap, so
         * several of them can share the list.
         */
        const val CATEGORY = 100
    }

    /** The list the adapter shows; it is changed in place. */
    val itemList: MutableList<BaseViewData> = mutableListOf()
    /**
     * Mirrors itemList by bizType. If two rows share a bizType, the later one replaces the earlier
     * one here, while both stay in the list.
     */
    private val itemMap = mutableMapOf<Int, BaseViewData>()

    /**
     * These are set through LiveData.setValue, so every method that changes them must run on the
     * main thread. A single-row signal carries the row's position at the moment of the change.
     */
    val needRefreshList = MutableLiveData<Boolean?>()
    val changedItemIndex = MutableLiveData<Int?>()
    val insertItemIndex = MutableLiveData<Int?>()
    val removedItemIndex = MutableLiveData<Int?>()

    /**
     * Read only while the connected list is built. It decides whether the find-earphones row is
     * available, and findBindingStatus decides that row's switch. Changing either one later leaves
     * an already built row as it is.
     */
    private var networkAvailable = false
    private var findBindingStatus = false

    /** Selected index of the ANC mode row, for the choice dialog. */
    val ancModeIndex: Int
        get() = (itemMap[5] as? DoubleLineTriangleViewData)?.selectedIndex ?: 0

    /** Selected index of the sound effect row, for the choice dialogs. */
    val soundEffectIndex: Int
        get() = (itemMap[6] as? DoubleLineTriangleViewData)?.selectedIndex ?: 0

    /**
     * The Application is the context for resource strings, so rows can be built without an
     * activity.
     */
    fun getContext(): Context = getApplication<Application>()

    /**
     * Returns the live map itself, not a copy, so the result reflects later adds and removes.
     */
    fun getItemMap(): Map<Int, BaseViewData> = itemMap

    /**
     * This is the same object as itemList. The posted indexes refer to positions in this list.
     */
    fun getDataSource(): MutableList<BaseViewData> = itemList

    fun getNetworkAvailable(): Boolean = networkAvailable

    fun setNetworkAvailable(available: Boolean) {
        networkAvailable = available
    }

    fun getFindBindingStatus(): Boolean = findBindingStatus

    fun setFindBindingStatus(bound: Boolean) {
        findBindingStatus = bound
    }

    fun refreshItem(item: BaseViewData) {
        // Finds the row by equality and posts only the first match. A row that is not in the list
        // posts nothing.
        val index = itemList.indexOf(item)
        if (index >= 0) {
            changedItemIndex.value = index
        }
    }

    /** Inserts the row at index (clamped to the list) and reports it. */
    fun addItem(item: BaseViewData, index: Int, hasCustomSetting: Boolean = false) {
        // Out-of-range indexes are clamped. With 10 rows, index 15 becomes 10, which appends, and
        // -3 becomes 0. hasCustomSetting is only logged.
        val position = index.coerceIn(0, itemList.size)
        Log.i(TAG, "addItem: bizType:${item.bizType}, position:$position, custom:$hasCustomSetting")
        itemList.add(position, item)
        // Any row already mapped under this bizType is replaced in the map, although that older
        // row stays in the list.
        itemMap[item.bizType] = item
        insertItemIndex.value = position
    }

    fun removeItem(item: BaseViewData, index: Int, hasCustomSetting: Boolean = false) {
        Log.i(TAG, "removeItem: bizType:${item.bizType}, position:$index, custom:$hasCustomSetting")
        // An index outside the list is ignored and nothing is posted. Otherwise the row at index
        // is removed, and the map entry is dropped by item.bizType, so item and index must name
        // the same row.
        if (index < 0 || index >= itemList.size) {
            return
        }
        itemList.removeAt(index)
        itemMap.remove(item.bizType)
        removedItemIndex.value = index
    }

    /**
     * Replaces both collections and raises one whole-list signal instead of per-row ones, since
     * every position may have changed.
     */
    private fun setItems(items: List<BaseViewData>) {
        itemList.clear()
        itemMap.clear()
        items.forEach {
            itemList.add(it)
            if (it.bizType != CATEGORY) {
                itemMap[it.bizType] = it
            }
        }
        needRefreshList.value = true
    }

    private fun str(resId: Int): String = getContext().getString(resId)

    private fun batteryModel(nameId: Int, level: Int, charging: Boolean): BatteryLevelModel {
        // Turns a percentage into a fraction from 0 to 1. For example, 45 gives 0.45, 150 is
        // capped at 1, and any negative level gives 0.
        val value = when {
            level >= 100 -> 1f
            level >= 0 -> level / 100f
            else -> 0f
        }
        return BatteryLevelModel(str(nameId), value, charging)
    }

    fun createAncModeSetting(mode: Int, available: Boolean): DoubleLineTriangleViewData {
        // A mode that AncModeMapper does not know maps to index 0. A missing description becomes
        // an empty string.
        val index = AncModeMapper.getIndexByValue(mode) ?: 0
        return DoubleLineTriangleViewData(
            5, FeatureType.ANC, available, str(R.string.cfg_anc_mode_title),
            AncModeMapper.getDescByIndex(index) ?: "", index
        )
    }

    /**
     * The rows of a connected earphone, filled from its reported state. PANDAER models pick their
     * sound by EQ mode, the others by sound effect.
     */
    fun loadConnectedStatusData(device: AudioDevice, deviceFunctionInfo: AiMode?, statusModel: AudioFunctionStatusModel) {
        Log.i(TAG, "loadConnectedStatusData: ${device.deviceId}, info:$deviceFunctionInfo")
        val pandaer = deviceFunctionInfo == AiMode.PANDAER
        val electricity = statusModel.electricityModel
        val items = mutableListOf<BaseViewData>()
        items.add(DisplayViewData())
        // The box, left earphone and right earphone each get their own gauge, scaled by
        // batteryModel.
        items.add(
            BatteryViewData(
                batteryModel(R.string.cfg_battery_box, electricity.getEarphoneBox(), electricity.isEarphoneBoxCharging()),
                batteryModel(R.string.cfg_left_ear, electricity.getLeftEarphone(), electricity.isLeftEarphoneCharging()),
                batteryModel(R.string.cfg_right_ear, electricity.getRightEarphone(), electricity.isRightEarphoneCharging())
            )
        )
        // The name falls back from the name the earphone reported, to the device's own name, and
        // then to a "not set" tip.
        items.add(
            EditorViewData(
                title = str(R.string.cfg_name_title),
                deviceName = statusModel.deviceName ?: device.name ?: str(R.string.cfg_name_unset_tip)
            )
        )
        items.add(CategoryViewData(categoryName = str(R.string.cfg_category_noise)))
        // An ANC toggle value the mapper does not know selects the left button. Each button is
        // marked selected by comparing its position with this one index, so exactly one button is
        // selected.
        val ancIndex = AncToggleMapper.getIndexByValue(statusModel.ancSwitch) ?: 0
        items.add(
            LargeRadiosButtonsViewData(
                isAvailable = true,
                selectedIndex = ancIndex,
                leftItem = LargeRadioButtonItem(0, R.drawable.cfg_anc_item_normal, R.drawable.cfg_anc_item_selected,
                    AncToggleMapper.getDescByIndex(0) ?: "", ancIndex == 0),
                centerItem = LargeRadioButtonItem(1, R.drawable.cfg_anc_item_normal, R.drawable.cfg_anc_item_selected,
                    AncToggleMapper.getDescByIndex(1) ?: "", ancIndex == 1),
                rightItem = LargeRadioButtonItem(2, R.drawable.cfg_anc_item_normal, R.drawable.cfg_anc_item_selected,
                    AncToggleMapper.getDescByIndex(2) ?: "", ancIndex == 2)
            )
        )
        // The ANC mode choice row exists only when the toggle sits on index 0. In any other case
        // ancModeIndex finds no row and reads 0.
        if (ancIndex == 0) {
            items.add(createAncModeSetting(statusModel.ancMode, true))
        }
        items.add(CategoryViewData(categoryName = str(R.string.cfg_category_sound)))
        if (pandaer) {
            val index = SoundEffectEqMapper.getIndexByValue(statusModel.eqMode) ?: 0
            items.add(
                DoubleLineTriangleViewData(6, FeatureType.SOUND_EFFECT_EQ_MODE, true, str(R.string.cfg_sound_effect_title),
                    SoundEffectEqMapper.getDescByIndex(index) ?: "", index)
            )
        } else {
            val index = SoundEffectMapping.getIndexByValue(statusModel.soundAdjustmentMode) ?: 0
            items.add(
                DoubleLineTriangleViewData(6, FeatureType.SOUND_EFFECT_ADJUSTMENT, true, str(R.string.cfg_sound_effect_title),
                    SoundEffectMapping.getDescByIndex(index) ?: "", index)
            )
        }
        items.add(
            DoubleLineSwitchViewData(7, FeatureType.COMMON, true, str(R.string.cfg_spatial_sound_title),
                str(R.string.cfg_spatial_sound_summary), statusModel.spatialSoundEnable)
        )
        items.add(
            SingleLineSwitchArrowViewData(8, FeatureType.COMMON, true, title = str(R.string.cfg_aps_title),
                switchOn = device.apsEnabled)
        )
        // Low latency is offered only when sourceCodecType is 1. For example, with type 2 and
        // lowLatency true, the row is unavailable and its switch shows off.
        val codecApt = statusModel.sourceCodecType == 1
        items.add(
            DoubleLineSwitchViewData(22, FeatureType.COMMON, codecApt, str(R.string.cfg_low_latency_title),
                str(R.string.cfg_low_latency_summary), codecApt && statusModel.lowLatency)
        )
        // When the mapper does not know the high-quality mode, the description is left empty.
        items.add(
            DoubleLineNormalViewData(20, FeatureType.COMMON, true, str(R.string.cfg_high_quality_title),
                HighQualityCodecMapper.getDescByValue(statusModel.highQualityAudioMode) ?: "")
        )
        // Without reported support, the LHDC row is left out entirely, and every row below it
        // moves up one position.
        if (statusModel.lhdcSwitchSupport) {
            items.add(
                DoubleLineNormalViewData(24, FeatureType.COMMON, true, str(R.string.cfg_high_quality_codec_title),
                    str(if (statusModel.lhdcSwitch) R.string.cfg_switch_on else R.string.cfg_switch_off))
            )
        }
        items.add(CategoryViewData(categoryName = str(R.string.cfg_category_general)))
        items.add(
            DoubleLineNormalViewData(18, FeatureType.COMMON, true, str(R.string.cfg_double_connect_title),
                str(if (statusModel.multipleConnectionsEnabled) R.string.cfg_switch_on else R.string.cfg_switch_off))
        )
        items.add(SingleLineArrowViewData(9, FeatureType.COMMON, title = str(R.string.cfg_shortcut_title)))
        // Availability comes from networkAvailable and the switch from findBindingStatus, using
        // their values at the time of this call.
        items.add(
            SingleLineSwitchArrowViewData(11, FeatureType.COMMON, networkAvailable, title = str(R.string.cfg_find_ears_title),
                switchOn = findBindingStatus)
        )
        // When no firmware version is reported, the row says the firmware is already the latest.
        items.add(
            DoubleLineArrowRedPointViewData(
                isAvailable = true,
                title = str(R.string.cfg_firmware_title),
                desc = statusModel.firmwareVersion?.let { getContext().getString(R.string.cfg_current_version, it) }
                    ?: str(R.string.cfg_update_already_latest)
            )
        )
        items.add(SingleLineArrowViewData(17, FeatureType.COMMON, title = str(R.string.cfg_bluetooth_settings_title)))
        items.add(SingleLineArrowViewData(12, FeatureType.COMMON, title = str(R.string.cfg_about_title)))
        items.add(SingleLineTextViewData(title = device.deviceId))
        items.add(EmptyCategoryViewData())
        items.add(SingleButtonLikeViewData(14, title = str(R.string.cfg_disconnect_title)))
        items.add(SingleButtonLikeViewData(15, title = str(R.string.cfg_cancel_paired)))
        // Replacing the whole list here drops any rows that were added earlier with addItem.
        setItems(items)
    }

    /** The rows of an earphone that is not connected: reconnect, settings and unpair. */
    fun loadDisconnectStatusData(device: AudioDevice?) {
        Log.i(TAG, "loadDisconnectStatusData: ${device?.deviceId}")
        // These rows are built the same way as in the connected list, but only the rows that need
        // no connection are kept.
        val items = mutableListOf<BaseViewData>()
        items.add(DisplayViewData())
        items.add(
            SingleLineProgressViewData(
                isAvailable = true,
                normalTitle = str(R.string.cfg_disconnected_title),
                loadingTitle = str(R.string.cfg_connecting_title),
                btnTitle = str(R.string.cfg_connect_button)
            )
        )
        items.add(EmptyCategoryViewData())
        items.add(SingleLineArrowViewData(17, FeatureType.COMMON, title = str(R.string.cfg_bluetooth_settings_title)))
        items.add(SingleLineArrowViewData(12, FeatureType.COMMON, title = str(R.string.cfg_about_title)))
        // When device is null, the view model's own deviceId is shown instead.
        items.add(SingleLineTextViewData(title = device?.deviceId ?: deviceId))
        items.add(EmptyCategoryViewData())
        // The unpair button is built with 15, as in the connected list. The disconnect button (14)
        // is left out.
        items.add(SingleButtonLikeViewData(15, title = str(R.string.cfg_cancel_paired)))
        setItems(items)
    }
}
