/*
 * Runs a screen where the user tunes a custom equalizer curve for the connected earphone against a
 * preset baseline curve and compares before and after audio samples. onCreate switches the
 * device's sound adjustment mode to 3 and remembers the old value. It binds the layout views by
 * hand and builds an EqCurveController around the EQ view, using a baseline picked from the
 * device's current harmanMode. It also starts a loop that refreshes the equalizer controller every
 * 20 ms. The fields savedEqSettings, curveTitleHarmanMode and harmanMode together decide which
 * buttons are enabled, whether leaving asks for confirmation, and what activate sends to the
 * device. onDestroy restores the remembered adjustment mode and stops the test audio player.
 */
package com.meizu.earphone.biz.customization.soundeffect.activity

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
import androidx.activity.addCallback
import androidx.activity.c_2
import androidx.appcompat.widget.s_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.t_2
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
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
import com.meizu.update.ViewUtils
import app.dialog.ConfirmDialogListener
import app.eq.curve.CheckedChangeListener
import app.eq.curve.CstEqCallback
import app.eq.curve.EqBandTable
import app.eq.curve.EqInteractionHelperData
import app.eq.curve.EqSettings
import app.eq.curve.EqViewCallback
import app.eq.curve.EqFrequency
import app.eq.curve.FrequencyGainMap
import app.eq.EqualizerController
import flyme.support.v7.app.h_2
import app.keymap.ChannelSwapMapper
import databinding.CstSountEffectAdjustActivityBinding
import holder.PanelListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.device.FunctionObserverAdapter
import panel.HarmanDialogPanelBinding
import soundeffect.EqCurveController
import soundeffect.SoundEffectAdjustActivityHolder
import touch.EqEventsHandler
import touch.TouchController
import app.earphone.SystemUtil
import app.earphone.TestAudioPlayer

/**
 * Registers the activity with the router under this path, so other code can open it by path
 * instead of by class.
 */
@Route(path = "/cst/cstSoundEffectAdjust")
class CstSoundEffectAdjustActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener is attached; every other method casts its fields to
     * the concrete view types.
     */
    lateinit var binding: CstSountEffectAdjustActivityBinding
    /**
     * The non-null assertion runs when the activity is constructed, so a missing controller
     * instance fails before onCreate.
     */
    val viewModel = EqualizerController.instance!!
    val bluetoothWrapper = MzBluetoothWrapper.getInstance()
    /**
     * Stays null until the end of the setup in onCreate, which is why onResetBtnClick and
     * refreshHarmanCurveValue check it first.
     */
    var eqController: EqCurveController? = null
    lateinit var touchController: TouchController

    lateinit var beforeCpsButton: PlaySoundButton
    lateinit var afterCpsButton: PlaySoundButton
    lateinit var testAudioPlayer: TestAudioPlayer
    lateinit var playerListener: PanelListener
    var isProcessingSwitch = false
    /**
     * When non-null, the done, reset and after buttons are enabled, leaving shows a confirmation,
     * and activate(false) applies these settings.
     */
    var savedEqSettings: EqSettings? = null
    /**
     * Applied by activate(true), together with harmanMode, to play the before sample.
     */
    var initialEqSettings: EqSettings? = null
    /**
     * The mode read in onCreate before it is forced to 3; onDestroy writes it back unless it was
     * already 3.
     */
    var savedAdjustmentMode: Int? = null
    /**
     * The mode whose preset curve is shown as the baseline. It stays null until
     * refreshHarmanCurveValue sees a mode that differs from harmanMode.
     */
    var curveTitleHarmanMode: Int? = null
    /**
     * The refresh loop started in onCreate keeps polling only while this is false.
     */
    var hasExited = false
    /** Set by the done button: the screen closes once the equalizer reports the curve saved. */
    var unusedFlag = false
    /** True while the before sample is the one chosen to play, false for the after sample. */
    var pendingFlag = false
    /**
     * The harman mode the device reported when the screen opened, or 0 when the query returns
     * null; later choices are compared with it.
     */
    var harmanMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // in this page we disable font size change
        val configuration = resources.configuration
        // The font scale is fixed before super.onCreate and before inflation, so every view on
        // this page is built with scale 1.0.
        configuration.fontScale = 1.0f
        val metrics = resources.displayMetrics
        resources.updateConfiguration(configuration, metrics)

        super.onCreate(savedInstanceState)

        // The current mode is read before switching to 3, so onDestroy can restore it.
        val savedAdjustmentModeValue = bluetoothWrapper.querySoundAdjustmentMode(deviceId)
        savedAdjustmentMode = savedAdjustmentModeValue
        if (savedAdjustmentModeValue != 3) {
            // switch the sound adjustment mode to 3 while this page is open
            bluetoothWrapper.setSoundAdjustModel(deviceId, 3)
        }
        harmanMode = bluetoothWrapper.queryHarmanSoundMode(deviceId) ?: 0

        // Back presses go to this dispatcher callback instead of the default behavior of finishing
        // the activity.
        onBackPressedDispatcher.addCallback(this) { AdjustCallbacks(this@CstSoundEffectAdjustActivity, 3).invoke(this) }

        // inflate the layout and look up its required child views
        val root = layoutInflater.inflate(R.layout.cst_sount_effect_adjust_activity, null, false)
        // missingId always holds the id of the lookup in progress; when a lookup returns null the
        // block exits with null and the throw below names that id. For example, if the description
        // text is absent, missingId is already cst_sound_effect_adjust_desc.
        var missingId = R.id.cps_continue_step
        val inflated: CstSountEffectAdjustActivityBinding = run inflate@{
            val continueButton: MzButton = ViewUtils.findChildViewById(R.id.cps_continue_step, root) ?: return@inflate null
            missingId = R.id.cst_sound_effect_adjust_desc
            if (ViewUtils.findChildViewById<TextView>(R.id.cst_sound_effect_adjust_desc, root) == null) return@inflate null
            missingId = R.id.cst_sound_effect_adjust_title
            if (ViewUtils.findChildViewById<TextView>(R.id.cst_sound_effect_adjust_title, root) == null) return@inflate null
            missingId = R.id.cst_sound_effect_scroll_view
            if (ViewUtils.findChildViewById<MzNestedScrollView>(R.id.cst_sound_effect_scroll_view, root) == null) return@inflate null
            missingId = R.id.harman_adjust_dialog_panel
            val dialogPanel: View = ViewUtils.findChildViewById(R.id.harman_adjust_dialog_panel, root) ?: return@inflate null
            // This view is searched inside the dialog panel rather than the root, so a miss throws
            // here with its own name instead of going through missingId.
            val defaultKind: TextView = ViewUtils.findChildViewById(R.id.harman_default_kind, dialogPanel)
                ?: throw NullPointerException(
                    "Missing required view with ID: "
                        .plus(dialogPanel.resources.getResourceName(R.id.harman_default_kind))
                )
            val dialogPanelBinding = HarmanDialogPanelBinding(dialogPanel as LinearLayout, defaultKind)
            missingId = R.id.harman_adjust_play_sound_panel
            val playSoundPanel: View = ViewUtils.findChildViewById(R.id.harman_adjust_play_sound_panel, root) ?: return@inflate null
            val playSoundPanelBinding = t_2.e(playSoundPanel)
            missingId = R.id.harman_adjust_top_panel
            val topPanel: View = ViewUtils.findChildViewById(R.id.harman_adjust_top_panel, root) ?: return@inflate null
            // Uses the same scheme for the top panel: the two images and two titles are only
            // checked to exist, and only the reset button is kept.
            var topMissingId = R.id.cst_top_panel_earbuds_image
            val resetButton: Button = run topPanel@{
                if (ViewUtils.findChildViewById<ImageView>(R.id.cst_top_panel_earbuds_image, topPanel) == null) return@topPanel null
                topMissingId = R.id.cst_top_panel_harman_image
                if (ViewUtils.findChildViewById<ImageView>(R.id.cst_top_panel_harman_image, topPanel) == null) return@topPanel null
                topMissingId = R.id.earbuds_frequency_title
                if (ViewUtils.findChildViewById<TextView>(R.id.earbuds_frequency_title, topPanel) == null) return@topPanel null
                topMissingId = R.id.harman_frequency_title
                if (ViewUtils.findChildViewById<TextView>(R.id.harman_frequency_title, topPanel) == null) return@topPanel null
                topMissingId = R.id.reset_button
                ViewUtils.findChildViewById<Button>(R.id.reset_button, topPanel)
            } ?: throw NullPointerException(
                "Missing required view with ID: ".plus(topPanel.resources.getResourceName(topMissingId))
            )
            val topPanelBinding = PanelListener(16, resetButton)
            missingId = R.id.headphones_eq_view
            val headphonesEqView: EQView = ViewUtils.findChildViewById(R.id.headphones_eq_view, root) ?: return@inflate null
            CstSountEffectAdjustActivityBinding(
                root as ConstraintLayout, continueButton, dialogPanelBinding,
                playSoundPanelBinding, topPanelBinding, headphonesEqView
            )
        } ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
        binding = inflated
        // The root becomes the content view only after every required view was found.
        setContentView(root)
        (binding.b as MzButton).setOnClickListener(AdjustViewClickListener(this, 0))

        beforeCpsButton = (binding.d as t_2).d as PlaySoundButton
        afterCpsButton = (binding.d as t_2).c as PlaySoundButton
        ((binding.d as t_2).b as TextView).text = getString(R.string.before_adjustment_cps)
        ((binding.d as t_2).a as TextView).text = getString(R.string.after_adjustment_cps)

        val avgMode = harmanMode
        // Mode 1 picks preset A, mode 2 picks preset B, and any other value, including the default
        // 0, picks preset C; refreshHarmanCurveValue uses the same mapping.
        val baseline = when (avgMode) {
            1 -> EqBandTable.bandPresetA
            2 -> EqBandTable.bandPresetB
            else -> EqBandTable.bandPresetC
        } as Array<Pair<EqFrequency, Byte>>
        Log.i("TWS:CstSoundEffectAdjustActivity", "Origin select avgMode:$avgMode")
        // The touch controller's view list holds only the EQ view.
        val controllerTouch = TouchController(15, false)
        val touchViews = ArrayList<View>()
        controllerTouch.views = touchViews
        touchViews.add(binding.f as EQView)
        touchController = controllerTouch

        val eqView = binding.f as EQView
        val buttonCallbacks = SoundEffectAdjustActivityHolder(this)
        val events = EqEventsHandler(21, this)
        val controller = EqCurveController()
        controller.a = eqView
        controller.b = buttonCallbacks
        controller.c = events
        controller.d = baseline
        val switchListener = CheckedChangeListener(0, controller)
        // The view is wired only when the equalizer is available; otherwise the controller is
        // still stored, but the view gets no listeners or baseline.
        if (EqualizerController.instance!!.isEqualizerAvailable()) {
            eqView.setSwitchOnChangedListener(switchListener)
            // The tuning line and the baseline start from the same preset, so the editable curve
            // first lies on the baseline.
            eqView.tuningLineValues = baseline
            eqView.baseLineValues = FrequencyGainMap(baseline)
            eqView.resetPositions = { c_2(1, controller).invoke() }

            // Each of the three balls reports to the same holder, through a callback made with a
            // different code.
            eqView.onRightBallChanged = CstEqCallback(1, buttonCallbacks)
            eqView.onMiddleBallChanged = CstEqCallback(3, buttonCallbacks)
            eqView.onLeftBallChanged = CstEqCallback(2, buttonCallbacks)

            val eqBinding = eqView.binding
            val leftBall = eqBinding.d as EQGraphBall
            val graph = eqBinding.b as EQGraph
            val middleBall = eqBinding.e as EQGraphBall
            val rightBall = eqBinding.f as EQGraphBall
            val seekBar = eqBinding.c as MzSeekBar
            val tooltip = eqView.tooltip
            val tooltipTextView = eqView.tooltipValueText
            // Bundles the three balls, the seek bar, the touch controller and the tooltip views
            // with callbacks into the EQ view; the graph's touch listener is built from this
            // bundle.
            val helperConfig = EqInteractionHelperData(
                leftBall, middleBall, rightBall, seekBar,
                touchController, tooltip, tooltipTextView,
                CstEqCallback(0, eqView), EqViewCallback(1, eqView),
                EqViewCallback(0, eqView)
            )
            graph.listener = s_2(helperConfig, graph.touchHandler)
            // The graph receives the tuning values only when the view has some.
            eqView.tuningLineValues?.also {
                graph.tuningLineValues = it
            }
            controller.v()
        }
        eqController = controller

        // Both observers are bound to this activity's lifecycle and stop when it is destroyed.
        viewModel.statusLiveData.observe(this, FunctionObserverAdapter(1, AdjustCallbacks(this, 1)))
        viewModel.configLiveData.observe(this, FunctionObserverAdapter(1, AdjustCallbacks(this, 2)))
        // Polls about 50 times a second. Because it runs in lifecycleScope, it is cancelled when
        // the activity is destroyed, even if hasExited stays false.
        lifecycleScope.launch {
            while (!hasExited) {
                viewModel.refresh()
                delay(20L)
            }
        }

        (binding.c as HarmanDialogPanelBinding).root.setOnClickListener(AdjustViewClickListener(this, 1))
        ((binding.e as PanelListener).target as Button).setOnClickListener(AdjustViewClickListener(this, 2))
        // The before and after sample buttons share one listener class and are told apart by codes
        // 3 and 4.
        beforeCpsButton.setOnClickListener(AdjustViewClickListener(this, 3))
        afterCpsButton.setOnClickListener(AdjustViewClickListener(this, 4))

        val connectedController = eqController
        // The view is marked connected and made visible only when a controller exists and the
        // equalizer is available.
        if (connectedController != null && EqualizerController.instance!!.isEqualizerAvailable()) {
            val connectedView = connectedController.a as EQView
            connectedView.setIsConnected(true)
            connectedView.visibility = View.VISIBLE
        }

        // When the screen opens, savedEqSettings and curveTitleHarmanMode are both null, so the
        // buttons handled there start disabled.
        refreshButtonState()

        // Device state is observed only when a cached device exists for this id.
        bluetoothWrapper.getCacheDevice(deviceId)?.let {
            it.deviceState.observe(this, FunctionObserverAdapter(1, AdjustCallbacks(this, 0)))
        }

        playerListener = PanelListener(17, this)
        // The player is created before refreshHarmanCurveValue runs and before any sample button
        // can be pressed; onDestroy relies on it being set.
        testAudioPlayer = TestAudioPlayer(this)
        testAudioPlayer.listener = playerListener

        // init harman curve
        refreshHarmanCurveValue()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // keep the font scale fixed on this page
        super.onConfigurationChanged(newConfig)
        // Fixes the font scale again after the base class has handled any configuration change.
        newConfig.fontScale = 1.0f
        val metrics = resources.displayMetrics
        resources.updateConfiguration(newConfig, metrics)
    }

    /**
     * Returns true so BaseActivity treats a device id as required; every wrapper call in this
     * screen passes deviceId.
     */
    override fun needDeviceId(): Boolean {
        return true
    }

    /**
     * The disconnect dialog is shown after the base class has handled the event.
     */
    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        showDeviceDisconnectDialog()
    }

    /**
     * Only savedEqSettings is checked here, so from this path a changed curve mode without saved
     * settings finishes directly.
     */
    override fun onBackBtnClick() {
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
        // This amounts to: the mode is non-null and not 3. For example, a screen opened in mode 1
        // was switched to 3 in onCreate and is set back to 1 here; a screen opened in mode 3 is
        // left alone.
        if (originalMode == null || originalMode != 3) {
            if (originalMode != null) {
                bluetoothWrapper.setSoundAdjustModel(deviceId, originalMode)
            }
        }
        testAudioPlayer.stop()
    }

    /**
     * Finishes at once when nothing needs confirming, meaning there are no saved settings and the
     * curve mode is null or equal to harmanMode. Otherwise it builds a dialog with a title, a
     * confirm action and a cancel action.
     */
    fun showExitConfirmDialog() {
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

    /**
     * Puts the graph back on the current baseline and runs the view's resetPositions, which
     * onCreate sets only when the equalizer is available. It then hides the tooltip if the graph
     * has a touch helper.
     */
    fun onResetBtnClick() {
        Log.i("TWS:CstSoundEffectAdjustActivity", "onResetBtnClick")
        val controller = eqController
        if (controller != null) {
            val eqView = controller.a as EQView
            val eqBinding = eqView.binding
            val baseLine = eqView.baseLineValues
            if (baseLine != null) {
                (eqBinding.b as EQGraph).setValues(baseLine)
            }
            eqView.resetPositions.invoke()
            val helper = (eqBinding.b as EQGraph).listener
            if (helper != null) {
                helper.r(false, null)
                helper.b.tooltip.visibility = View.GONE
            }
        }
    }

    /**
     * Uses the same rule as the exit dialog. For example, with harmanMode 1, no saved settings and
     * curve mode 2, the buttons are enabled; with curve mode 1 or null, they are disabled.
     */
    fun refreshButtonState() {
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

    /**
     * Reads the device's harman mode, shows its description, and replaces the baseline curve only
     * when that mode differs from the one shown now. On the call at the end of onCreate,
     * curveTitleHarmanMode is null and harmanMode was just read, so it normally returns early
     * there.
     */
    fun refreshHarmanCurveValue() {
        val selectedMode = bluetoothWrapper.queryHarmanSoundMode(deviceId)
        val mapper = ChannelSwapMapper
        val index = mapper.getIndexByValue(selectedMode)
        // An unknown mode falls back to index 0, and a missing description becomes an empty title.
        var title = mapper.getDescByIndex(index ?: 0)
        if (title == null) {
            title = ""
        }
        Log.i("TWS:CstSoundEffectAdjustActivity", "refreshHarmanCurveValue. selected: ".plus(title))
        (binding.c as HarmanDialogPanelBinding).harmanDefaultKind.text = title

        val curveMode = curveTitleHarmanMode
        // Compares against the shown curve mode, or against harmanMode while none is shown. For
        // example, a screen opened in mode 1 where the user picks 2 goes on and shows preset B;
        // picking 2 again is skipped; picking 1 then goes on, but the buttons end up disabled
        // because 1 equals harmanMode.
        if (curveMode != null && curveMode == selectedMode || curveTitleHarmanMode == null && harmanMode == selectedMode) {
            Log.i("TWS:CstSoundEffectAdjustActivity", "Ignore onHarmanCurveInitBtnClick")
            return
        }
        // The mode is recorded even when no controller exists, so later comparisons and button
        // states still use it.
        curveTitleHarmanMode = selectedMode
        val controller = eqController
        if (controller != null) {
            val baseline = when (selectedMode) {
                1 -> EqBandTable.bandPresetA
                2 -> EqBandTable.bandPresetB
                else -> EqBandTable.bandPresetC
            } as Array<Pair<EqFrequency, Byte>>
            // Only the controller baseline, the tuning line and the view baseline are replaced;
            // the graph's values are set from the baseline only on reset.
            controller.d = baseline
            val eqView = controller.a as EQView
            eqView.tuningLineValues = baseline
            eqView.baseLineValues = FrequencyGainMap(baseline)
        }
        eqController?.v()
        refreshButtonState()
    }

    companion object {
        const val VALUE = 0

        @JvmStatic
        fun activate(activity: CstSoundEffectAdjustActivity, isOn: Boolean) {
            SystemUtil.logInfo("CstSoundEffectAdjustActivity", "activate:$isOn")
            val settings: EqSettings?
            val mode: Int?
            if (isOn) {
                settings = activity.initialEqSettings
                mode = activity.harmanMode
            } else {
                settings = activity.savedEqSettings
                mode = activity.curveTitleHarmanMode
            }
            // A null mode skips the mode write, but any settings below are still applied.
            if (mode != null) {
                // For the after sample a mode equal to harmanMode returns here, before the settings
                // below, so that preset is applied only together with a different mode.
                if (!isOn && mode == activity.harmanMode) {
                    return
                }
                SystemUtil.logInfo("CstSoundEffectAdjustActivity", "activate mode:$mode")
                activity.bluetoothWrapper.setHarmanSoundMode(activity.deviceId, mode)
            }
            // Without settings, only the mode write, if any, reaches the device.
            if (settings != null) {
                val gains = settings.eqConfig
                SystemUtil.logInfo("CstSoundEffectAdjustActivity", "activate setting:$gains")
                activity.viewModel.applyConfig(gains)
            }
        }
    }
}
