/*
 * Shows the gesture shortcut settings of one earphone. onCreate loads the cached AudioDevice for
 * deviceId, binds the recycler view to a ShortcutAdapter backed by ShortcutViewModel, and fills
 * the ViewModel's row list according to the device's AiMode. It then queries the stored shortcut
 * functions and passes them to applyShortcutFunctions. That method turns each entry into a
 * selection index on the ViewModel and refreshes the adapter. The order matters: adapter is
 * lateinit and must be set before applyShortcutFunctions runs.
 */
package com.meizu.earphone.biz.shortcut

import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.ListenerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnovia.spatial.CallbackDispatcher
import com.meizu.bluetooth.sdk.FunctionOfShortcut
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.update.ViewUtils
import ai.AiMode
import flyme.support.v7.widget.MzRecyclerView
import actions.MultiRoleHandler
import app.keymap.ButtonMappingFull
import app.keymap.ButtonMappingLite
import app.keymap.NoiseControlSwitchMapper
import app.keymap.ShortcutMapper
import shortcut2.ShortcutViewData
import app.shortcut.ShortcutAdapter
import app.shortcut.ShortcutFunctionType
import shortcut.CfgEventDispatcher
import shortcut.ShortcutAdapterItemDecoration
import shortcut.ShortcutItemClickListener
import shortcut.ShortcutOwnerGetter
import shortcut2.viewmodel.ShortcutViewModel

@Route(path = "/shortcut/main")
class ShortcutActivity : BaseActivity() {
    lateinit var binding: ListenerAdapter
     var hasFunctionData: Boolean = false
    lateinit var adapter: ShortcutAdapter
    /**
     * ShortcutOwnerGetter index 1 supplies the ViewModelStore, 0 the factory and 2 the creation
     * extras. The ViewModel therefore outlives configuration changes of this activity.
     */
    val viewModel by ViewModelLazy(
        ShortcutViewModel::class,
        ShortcutOwnerGetter(this,1) as () -> ViewModelStore,
        ShortcutOwnerGetter(this, 0) as () -> ViewModelProvider.Factory, ShortcutOwnerGetter(
            this, 2
        ) as () -> CreationExtras
    )
    /**
     * Null when the wrapper has no cached device. The mode then falls back to LIVE_AI, and
     * isPandaerDevice returns false.
     */
    var audioDevice: AudioDevice? = null

    private val bluetoothWrapper: MzBluetoothWrapper = MzBluetoothWrapper.getInstance()

    /** The earphone calls of the gesture dialog. */
    @JvmField
    val earphoneManager: MzBluetoothWrapper = bluetoothWrapper

    @JvmField
    var dialogShowing: Boolean = false

    companion object{
        const val NO_FUNCTION = 0
    }

    override fun needDeviceId(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getText(R.string.cfg_fast_operation)
        Log.i("TWS:ShortCutActivity", "shortcut onCreate and deviceId:${deviceId}")
        audioDevice = bluetoothWrapper.getCacheDevice(deviceId)

        val inflate = layoutInflater.inflate(R.layout.sc_activity_shortcut, null, false)
        // The nullable cast sends a missing view to the throw, so a layout without this id fails
        // at once with the resource name in the message.
        val recyclerView = ViewUtils.findChildViewById(R.id.short_cut_recyclerview, inflate) as MzRecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    inflate.resources.getResourceName(R.id.short_cut_recyclerview)
            )
        // Later lines cast binding.target to MzRecyclerView, so they depend on that target being
        // the recycler view.
        binding = ListenerAdapter(inflate as LinearLayout, recyclerView)
        setContentView(inflate)
        (binding.target as MzRecyclerView).setClipChildren(false)
        (binding.target as MzRecyclerView).setLayoutManager(LinearLayoutManager(this))

        // Must run before applyShortcutFunctions, which calls adapter.notifyDataSetChanged on this
        // lateinit property.
        adapter = ShortcutAdapter(this, viewModel)
        (binding.target as MzRecyclerView).setAdapter(adapter)
        (binding.target as MzRecyclerView).s0 = true
        (binding.target as MzRecyclerView).addItemDecoration(ShortcutAdapterItemDecoration())
        (binding.target as MzRecyclerView).setOnItemClickListener(ShortcutItemClickListener(this))

        adapter.activityHolder = MultiRoleHandler(16, this)
        // The state observer is registered only when a cached device exists, with this activity as
        // its owner.
        audioDevice?.let {
            it.deviceState.observe(
                this,
                CfgEventDispatcher(0, CallbackDispatcher(5, this))
            )
        }

        val device = audioDevice
        val model = if (device != null) com.bumptech.glide.f_2.i(device) else AiMode.LIVE_AI
        // Clearing first stops a recreated activity from adding rows a second time to the list
        // kept in the retained ViewModel.
        with(viewModel) { items.clear()

            // These first three rows are shared by every mode.
            viewModel.items.add(ShortcutViewData(ShortcutFunctionType.EARPHONE))
            viewModel.items.add(
                ShortcutViewData(
                    ShortcutFunctionType.EARPHONE_TEXT))

            viewModel.items.add(
                ShortcutViewData(
                    ShortcutFunctionType.CUSTOM_FUNC_TYPE))

            // LIVE_AI adds six gesture rows, 9 rows in all. Any other mode adds four, 7 rows in
            // all.
            if(model == AiMode.LIVE_AI) {
                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.DOUBLE_CLICK_TYPE)
                )

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.TRIPLE_CLICK_TYPE)
                )

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.OTHER_FUNC_TYPE)
                )

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.FIXED_CLICK_TYPE)
                )

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.FIXED_DOUBLE_CLICK_TYPE)
                )

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.LONG_PRESS_FOR_CALL_TYPE)
                )

            } else {

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.SINGLE_CLICK_TYPE)
                )

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.DOUBLE_CLICK_TYPE)
                )

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.TRIPLE_CLICK_TYPE)
                )

                viewModel.items.add(
                    ShortcutViewData(
                        ShortcutFunctionType.LONG_PRESS_TYPE)
                )
            }
        }

        Log.i("TWS:ShortCutActivity", "queryShortcutFunctionData,deviceId:${deviceId}")
        // Without a device id nothing is queried, so the selections keep their defaults and this
        // path does not refresh the adapter.
        if (!deviceId.isNullOrEmpty()) {
            val shortcutData = bluetoothWrapper.queryShortcutFunctionData(deviceId)
            applyShortcutFunctions(shortcutData)
        }
    }



    /**
     * Each map entry pairs a gesture key with a function value. Keys come in pairs 16 apart, such
     * as 1 and 17, and the call gets true for the lower key and false for the higher one. A null
     * shortcutData skips the loop but still refreshes the adapter.
     */
    fun applyShortcutFunctions(shortcutData: FunctionOfShortcut?) {
        shortcutData?.let { functionWrapper ->
            functionWrapper.functionOfShortcut.forEach {
                val device = audioDevice
                // Computed for each entry with the same null fallback that onCreate uses.
                val model = if (device != null) com.bumptech.glide.f_2.i(device) else AiMode.LIVE_AI
                Log.i("ShortCutActivity", "functionOfShortcut: shortcut:${it.key} function:${it.value}, modelType:$model")

                // The mode picks the mapper table. LIVE_AI maps keys 1/17 to ShortcutMapper, 2/18
                // to Lite and 3/19 to noise control. Other modes map 1/17 to Full, 2/18 to
                // ShortcutMapper, 3/19 to Lite and 5/21 to noise control. Any other key is
                // ignored.
                when(model) {
                    AiMode.LIVE_AI -> {
                        when (it.key) {
                            1 -> {
                                // For example, in LIVE_AI key 1 with value v selects
                                // ShortcutMapper's index for v with true. A value the mapper
                                // doesn't know selects index 0.
                                viewModel.updateShortcutSelection(ShortcutMapper.getIndexByValue(it.value) ?: 0, true)
                            }

                            17 -> {
                                viewModel.updateShortcutSelection(ShortcutMapper.getIndexByValue(it.value) ?: 0, false)
                            }

                            2 -> {
                                viewModel.updateLiteMappingSelection(ButtonMappingLite.getIndexByValue(it.value) ?: 0, true)
                            }

                            18 -> {
                                viewModel.updateLiteMappingSelection(ButtonMappingLite.getIndexByValue(it.value) ?: 0, false)
                            }

                            3 -> {
                                viewModel.updateNoiseControlSelection(NoiseControlSwitchMapper.getIndexByValue(it.value) ?: 0, true)
                            }

                            19 -> {
                                viewModel.updateNoiseControlSelection(NoiseControlSwitchMapper.getIndexByValue(it.value) ?: 0, false)
                            }
                        }
                    }

                    else -> {
                        when (it.key) {
                            1 -> {
                                viewModel.updateFullMappingSelection(ButtonMappingFull.getIndexByValue(it.value) ?: 0, true)
                            }

                            17 -> {
                                viewModel.updateFullMappingSelection(ButtonMappingFull.getIndexByValue(it.value) ?: 0, false)
                            }

                            2 -> {
                                viewModel.updateShortcutSelection(ShortcutMapper.getIndexByValue(it.value) ?: 0, true)
                            }

                            18 -> {
                                viewModel.updateShortcutSelection(ShortcutMapper.getIndexByValue(it.value) ?: 0, false)
                            }

                            3 -> {
                                viewModel.updateLiteMappingSelection(ButtonMappingLite.getIndexByValue(it.value) ?: 0, true)
                            }

                            19 -> {
                                viewModel.updateLiteMappingSelection(ButtonMappingLite.getIndexByValue(it.value) ?: 0, false)
                            }

                            5 -> {
                                viewModel.updateNoiseControlSelection(NoiseControlSwitchMapper.getIndexByValue(it.value) ?: 0, true)
                            }

                            21 -> {
                                viewModel.updateNoiseControlSelection(NoiseControlSwitchMapper.getIndexByValue(it.value) ?: 0, false)
                            }
                        }
                    }
                }
            }
        }
        // Runs once after all entries are applied, so the list rebinds one time instead of once
        // for each entry.
        adapter.notifyDataSetChanged()
    }

    /**
     * Base handling runs first, then the disconnect dialog is shown.
     */
    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        showDeviceDisconnectDialog()
    }

    fun getCurrentDeviceId(): String = deviceId

    /** The ear whose gestures are shown: true for the left one. */
    fun getEarSide(): Boolean = viewModel.isLeftSide

     fun isPandaerDevice(): Boolean {
        // Null-safe: with no cached device the comparison is null against PANDAER, which gives
        // false.
        return (audioDevice?.let { com.bumptech.glide.f_2.i(it) } == AiMode.PANDAER)
    }

}
