package com.meizu.earphone.biz.customization.soundeffect.activity

import adjust.AdjustButtonCallbacks
import soundeffect.AdjustCallbacks
import soundeffect.AdjustDialogClickListener
import soundeffect.AdjustViewClickListener
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.c_2
import androidx.appcompat.widget.s_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.t_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.z0_2
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.d_2
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.MzButton
import com.meizu.common.widget.MzSeekBar
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.eq.EQGraph
import com.meizu.earphone.telvaza.eq.EQGraphBall
import com.meizu.earphone.telvaza.eq.EQView
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.widgets.PlaySoundButton
import com.meizu.update.b_2
import app.dialog.ConfirmDialogListener
import app.eq.curve.CheckedChangeListener
import eq.EqPreset
import app.eq.curve.FrequencyGainMap
import eq.HarmanBaselines
import eq.InteractionHelperConfig
import app.eq.EqualizerController
import flyme.support.v7.app.h_2
import harman.HarmanModes
import holder.PanelListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.device.FunctionObserverAdapter
import panel.HarmanDialogPanelBinding
import touch.EqEventsHandler
import touch.TouchController
import app.earphone.SystemUtil
import app.earphone.TestAudioPlayer

@Route(path = "/cst/cstSoundEffectAdjust")
class CstSoundEffectAdjustActivity : BaseActivity() {

    lateinit var binding: z0_2
    val viewModel = EqualizerController.instance()
    val bluetoothWrapper = MzBluetoothWrapper.getInstance()
    var eqController: t_2? = null
    lateinit var touchController: TouchController

    lateinit var beforeCpsButton: PlaySoundButton
    lateinit var afterCpsButton: PlaySoundButton
    lateinit var testAudioPlayer: TestAudioPlayer
    lateinit var playerListener: PanelListener
    var isProcessingSwitch = false
    var savedEqSettings: EqPreset? = null
    var initialEqSettings: EqPreset? = null
    /**
     * Mode from before this page switched to 3; null until onCreate reads it.
     */
    var savedAdjustmentMode: Int? = null
    /**
     * Harman mode now shown by the curve; null until it first differs from harmanMode.
     */
    var curveTitleHarmanMode: Int? = null
    var hasExited = false
    /**
     * Harman mode read at open, the reference for deciding whether anything changed.
     */
    var harmanMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // in this page we disable font size change
        val configuration = resources.configuration
        // The scale is forced before super.onCreate and inflation, so this layout is always
        // measured at scale 1.0.
        configuration.fontScale = 1.0f
        val metrics = resources.displayMetrics
        resources.updateConfiguration(configuration, metrics)

        super.onCreate(savedInstanceState)

        // The mode from before this page is kept so onDestroy can restore it; it is only rewritten
        // when it is not already 3.
        val savedAdjustmentModeValue = bluetoothWrapper.querySoundAdjustmentMode(getDeviceId())
        savedAdjustmentMode = savedAdjustmentModeValue
        if (savedAdjustmentModeValue != 3) {
            // switch the sound adjustment mode to 3 while this page is open
            bluetoothWrapper.setSoundAdjustModel(getDeviceId(), 3)
        }
        harmanMode = bluetoothWrapper.queryHarmanSoundMode(getDeviceId())

        d_2.a(onBackPressedDispatcher, AdjustCallbacks(this, 3))

        // inflate the layout and look up its required child views
        val root = layoutInflater.inflate(R.layout.cst_sount_effect_adjust_activity, null, false)
        // Each lookup first stores its id in missingId, so when one returns null the outer throw
        // names the first view that failed, e.g. a missing title reports
        // cst_sound_effect_adjust_title.
        var missingId = R.id.cps_continue_step
        val inflated: z0_2 = run inflate@{
            val continueButton: MzButton = b_2.d(R.id.cps_continue_step, root) ?: return@inflate null
            missingId = R.id.cst_sound_effect_adjust_desc
            if (b_2.d<TextView>(R.id.cst_sound_effect_adjust_desc, root) == null) return@inflate null
            missingId = R.id.cst_sound_effect_adjust_title
            if (b_2.d<TextView>(R.id.cst_sound_effect_adjust_title, root) == null) return@inflate null
            missingId = R.id.cst_sound_effect_scroll_view
            if (b_2.d<MzNestedScrollView>(R.id.cst_sound_effect_scroll_view, root) == null) return@inflate null
            missingId = R.id.harman_adjust_dialog_panel
            val dialogPanel: View = b_2.d(R.id.harman_adjust_dialog_panel, root) ?: return@inflate null
            // This child is looked up inside dialogPanel and throws on its own instead of going
            // through missingId.
            val defaultKind: TextView = b_2.d(R.id.harman_default_kind, dialogPanel)
                ?: throw NullPointerException(
                    "Missing required view with ID: "
                        .plus(dialogPanel.resources.getResourceName(R.id.harman_default_kind))
                )
            val dialogPanelBinding = HarmanDialogPanelBinding(dialogPanel as LinearLayout, defaultKind)
            missingId = R.id.harman_adjust_play_sound_panel
            val playSoundPanel: View = b_2.d(R.id.harman_adjust_play_sound_panel, root) ?: return@inflate null
            val playSoundPanelBinding = t_2.e(playSoundPanel)
            missingId = R.id.harman_adjust_top_panel
            val topPanel: View = b_2.d(R.id.harman_adjust_top_panel, root) ?: return@inflate null
            var topMissingId = R.id.cst_top_panel_earbuds_image
            // The top panel keeps its own topMissingId and throws directly, so a missing child is
            // reported by its own id rather than by harman_adjust_top_panel.
            val resetButton: Button = run topPanel@{
                if (b_2.d<ImageView>(R.id.cst_top_panel_earbuds_image, topPanel) == null) return@topPanel null
                topMissingId = R.id.cst_top_panel_harman_image
                if (b_2.d<ImageView>(R.id.cst_top_panel_harman_image, topPanel) == null) return@topPanel null
                topMissingId = R.id.earbuds_frequency_title
                if (b_2.d<TextView>(R.id.earbuds_frequency_title, topPanel) == null) return@topPanel null
                topMissingId = R.id.harman_frequency_title
                if (b_2.d<TextView>(R.id.harman_frequency_title, topPanel) == null) return@topPanel null
                topMissingId = R.id.reset_button
                b_2.d<Button>(R.id.reset_button, topPanel)
            } ?: throw NullPointerException(
                "Missing required view with ID: ".plus(topPanel.resources.getResourceName(topMissingId))
            )
            val topPanelBinding = PanelListener(16, resetButton)
            missingId = R.id.headphones_eq_view
            val headphonesEqView: EQView = b_2.d(R.id.headphones_eq_view, root) ?: return@inflate null
            z0_2(
                root as ConstraintLayout, continueButton, dialogPanelBinding,
                playSoundPanelBinding, topPanelBinding, headphonesEqView
            )
        } ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
        binding = inflated
        setContentView(root)
        (binding.b as MzButton).setOnClickListener(AdjustViewClickListener(this, 0))

        beforeCpsButton = (binding.d as t_2).d as PlaySoundButton
        afterCpsButton = (binding.d as t_2).c as PlaySoundButton
        ((binding.d as t_2).b as TextView).text = getString(R.string.before_adjustment_cps)
        ((binding.d as t_2).a as TextView).text = getString(R.string.after_adjustment_cps)

        val avgMode = harmanMode
        // Mode 1 and 2 have their own baselines and any other value falls back to the default;
        // refreshHarmanCurveValue maps modes the same way.
        val baseline = when (avgMode) {
            1 -> HarmanBaselines.modeOneValues
            2 -> HarmanBaselines.modeTwoValues
            else -> HarmanBaselines.defaultValues
        }
        Log.i("TWS:CstSoundEffectAdjustActivity", "Origin select avgMode:$avgMode")
        val controllerTouch = TouchController(15, false)
        val touchViews = ArrayList<View>()
        controllerTouch.views = touchViews
        touchViews.add(binding.f as EQView)
        touchController = controllerTouch

        val eqView = binding.f as EQView
        val buttonCallbacks = AdjustButtonCallbacks(this)
        val events = EqEventsHandler(21, this)
        val controller = t_2()
        controller.a = eqView
        controller.b = buttonCallbacks
        controller.c = events
        controller.d = baseline
        val switchListener = CheckedChangeListener(0, controller)
        // Without EQ the controller gets no view wiring but is still stored in eqController, so
        // later users check isEqEnabled again.
        if (EqualizerController.instance().isEqEnabled()) {
            eqView.setSwitchOnChangedListener(switchListener)
            eqView.setTuningLineValues(baseline)
            eqView.setBaseLineValues(FrequencyGainMap(baseline))
            eqView.setResetPositions(c_2(1, controller))

            eqView.setEqConfig = buttonCallbacks::setEqConfiguration
            eqView.saveEqConfig = buttonCallbacks::saveEqConfiguration
            eqView.saveEqConfigOnInit = buttonCallbacks::saveEqConfigurationOnInit

            val eqBinding = eqView.binding
            val leftBall = eqBinding.d as EQGraphBall
            val graph = eqBinding.b as EQGraph
            val middleBall = eqBinding.e as EQGraphBall
            val rightBall = eqBinding.f as EQGraphBall
            val seekBar = eqBinding.c as MzSeekBar
            val tooltip = eqView.tooltip
            val tooltipTextView = eqView.tooltipTextView
            val helperConfig = InteractionHelperConfig(
                leftBall, middleBall, rightBall, seekBar,
                touchController, tooltip, tooltipTextView,
                eqView::setAdjustedEqConfig, eqView::saveEqSettingsOnInit,
                eqView::saveEqSettings
            )
            graph.interactionHelper = s_2(helperConfig, graph.curveModel)
            eqView.tuningLineValues?.also {
                graph.setTuningLineValues(it)
            }
            controller.v()
        }
        // Assigned whether or not EQ is enabled.
        eqController = controller

        viewModel.status.observe(this, FunctionObserverAdapter(1, AdjustCallbacks(this, 1)))
        viewModel.eqConfig.observe(this, FunctionObserverAdapter(1, AdjustCallbacks(this, 2)))
        lifecycleScope.launch {
            // Refreshes every 20 ms while hasExited is false; lifecycleScope also cancels the
            // loop, inside delay, when the activity is destroyed.
            while (!hasExited) {
                viewModel.refresh()
                delay(20L)
            }
        }

        (binding.c as HarmanDialogPanelBinding).root.setOnClickListener(AdjustViewClickListener(this, 1))
        ((binding.e as PanelListener).target as Button).setOnClickListener(AdjustViewClickListener(this, 2))
        beforeCpsButton.setOnClickListener(AdjustViewClickListener(this, 3))
        afterCpsButton.setOnClickListener(AdjustViewClickListener(this, 4))

        val connectedController = eqController
        if (connectedController != null && EqualizerController.instance().isEqEnabled()) {
            val connectedView = connectedController.a as EQView
            connectedView.setIsConnected(true)
            connectedView.visibility = View.VISIBLE
        }

        // Right after opening nothing is saved and no curve is picked, so the buttons start
        // disabled.
        refreshButtonState()

        bluetoothWrapper.getCacheDevice(getDeviceId())?.let {
            it.earbudsState().observe(this, FunctionObserverAdapter(1, AdjustCallbacks(this, 0)))
        }

        playerListener = PanelListener(17, this)
        testAudioPlayer = TestAudioPlayer(this)
        testAudioPlayer.listener = playerListener

        // init harman curve
        refreshHarmanCurveValue()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // keep the font scale fixed on this page
        super.onConfigurationChanged(newConfig)
        newConfig.fontScale = 1.0f
        val metrics = resources.displayMetrics
        resources.updateConfiguration(resources.configuration, metrics)
    }

    override fun needDeviceId(): Boolean {
        return true
    }

    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        showDeviceDisconnectDialog()
    }

    override fun onBackBtnClick() {
        // Unlike showExitConfirmDialog, a changed curve alone does not bring up the dialog here;
        // with no saved settings the page closes at once.
        if (savedEqSettings != null) {
            showExitConfirmDialog()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("TWS:CstSoundEffectAdjustActivity", "onExit")
        // restore original value
        val originalMode = savedAdjustmentMode
        // Only a mode that was actually replaced is restored: a null or an original 3 leaves the
        // device as it is.
        if (originalMode == null || originalMode != 3) {
            if (originalMode != null) {
                bluetoothWrapper.setSoundAdjustModel(getDeviceId(), originalMode)
            }
        }
        testAudioPlayer.stop()
    }

    fun showExitConfirmDialog() {
        // With nothing saved and the curve unchanged or never picked, there is nothing to confirm
        // and the page just closes.
        if (savedEqSettings == null) {
            val curveMode = curveTitleHarmanMode
            if (curveMode == null) {
                finish()
                return
            }
            if (curveMode == harmanMode) {
                finish()
                return
            }
        }
        val builder = h_2(this)
        val params = builder.a
        val context = params.a
        params.d = context.getString(R.string.custom_eq_exit_confirm_dialog_title)
        builder.d(context.getString(R.string.custom_eq_confirm_done_btn), AdjustDialogClickListener(this, 0))
        builder.c(context.getString(R.string.cfg_dialog_cancel), ConfirmDialogListener(22))
        builder.a().show()
    }

    fun onResetBtnClick() {
        Log.i("TWS:CstSoundEffectAdjustActivity", "onResetBtnClick")
        // Does nothing when there is no controller; otherwise the graph goes back to the baseline
        // and the tooltip is hidden.
        val controller = eqController
        if (controller != null) {
            val eqView = controller.a as EQView
            val eqBinding = eqView.binding
            val baseLine = eqView.baseLineValues
            if (baseLine != null) {
                (eqBinding.b as EQGraph).resetToBaseLine(baseLine)
            }
            eqView.onReset.invoke()
            val helper = (eqBinding.b as EQGraph).interactionHelper
            if (helper != null) {
                helper.r(false, null)
                (helper.b as InteractionHelperConfig).tooltip.visibility = View.GONE
            }
        }
    }

    fun refreshButtonState() {
        // Enabled when settings were saved or the picked curve differs from the mode at open;
        // showExitConfirmDialog uses the same test, so keep the two in step.
        val enabled = if (savedEqSettings == null) {
            val curveMode = curveTitleHarmanMode
            curveMode != null && curveMode != harmanMode
        } else {
            true
        }
        (binding.b as MzButton).isEnabled = enabled
        ((binding.e as PanelListener).target as Button).isEnabled = enabled
        ((binding.d as t_2).c as PlaySoundButton).isEnabled = enabled
    }

    fun refreshHarmanCurveValue() {
        val selectedMode = bluetoothWrapper.queryHarmanSoundMode(getDeviceId())
        val mapper = HarmanModes.mapper
        // An unknown mode falls back to index 0, and a null title shows as an empty string.
        val index = mapper.toIndex(selectedMode)
        var title = mapper.titleOf(index ?: 0)
        if (title == null) {
            title = ""
        }
        Log.i("TWS:CstSoundEffectAdjustActivity", "refreshHarmanCurveValue. selected: ".plus(title))
        (binding.c as HarmanDialogPanelBinding).harmanDefaultKind.text = title

        val curveMode = curveTitleHarmanMode
        // && binds tighter than ||, so this skips when the curve already shows selectedMode, or
        // when no curve was picked yet and selectedMode is still the mode read at open. Example:
        // harmanMode 1, curveTitleHarmanMode null, selectedMode 1 returns early; selectedMode 2
        // continues.
        if (curveMode != null && curveMode == selectedMode || curveTitleHarmanMode == null && harmanMode == selectedMode) {
            Log.i("TWS:CstSoundEffectAdjustActivity", "Ignore onHarmanCurveInitBtnClick")
            return
        }
        // Recorded before the view update so the next call with the same mode returns early.
        curveTitleHarmanMode = selectedMode
        val controller = eqController
        if (controller != null) {
            val baseline = when (selectedMode) {
                1 -> HarmanBaselines.modeOneValues
                2 -> HarmanBaselines.modeTwoValues
                else -> HarmanBaselines.defaultValues
            }
            controller.d = baseline
            val eqView = controller.a as EQView
            eqView.setTuningLineValues(baseline)
            eqView.setBaseLineValues(FrequencyGainMap(baseline))
        }
        eqController?.v()
        refreshButtonState()
    }

    companion object {
        const val VALUE = 0

        @JvmStatic
        fun activate(activity: CstSoundEffectAdjustActivity, isOn: Boolean) {
            SystemUtil.i("CstSoundEffectAdjustActivity", "activate:$isOn")
            val settings: EqPreset?
            val mode: Int?
            if (isOn) {
                settings = activity.initialEqSettings
                mode = activity.harmanMode
            } else {
                settings = activity.savedEqSettings
                mode = activity.curveTitleHarmanMode
            }
            if (mode != null) {
                // A mode equal to harmanMode returns here, before the settings below, so the
                // preset is applied only together with a different mode.
                if (mode == activity.harmanMode) {
                    return
                }
                SystemUtil.i("CstSoundEffectAdjustActivity", "activate mode:$mode")
                activity.bluetoothWrapper.setHarmanSoundMode(activity.getDeviceId(), mode)
            }
            if (settings != null) {
                val gains = settings.gains
                SystemUtil.i("CstSoundEffectAdjustActivity", "activate setting:$gains")
                activity.viewModel.applyConfig(gains)
            }
        }
    }
}
