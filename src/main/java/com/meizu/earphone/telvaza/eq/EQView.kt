/*
 * Hosts the EQ curve editor. It inflates a layout holding a graph, a seek bar, three ball views
 * and a value tooltip, and keeps their enabled state in step with the connection and bypass flags.
 * Callers push the tuning line and the baseline into the graph through two properties. The
 * baseline is later subtracted band by band from the graph's gains, with clamping, before results
 * leave through collectEqResult or applyAdjustedEqConfig. Enabled state is recomputed by
 * setIsConnected and by refresh, which is also the only place the bypassed flag takes effect.
 */
package com.meizu.earphone.telvaza.eq

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.z0_2
import com.meizu.common.widget.MzSeekBar
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.viewmodel.ConfigurationViewModelFactory
import com.meizu.update.ViewUtils
import app.eq.curve.EqFrequency
import app.eq.curve.EqInteractionHelperData
import app.eq.curve.EqSettings
import app.eq.curve.FrequencyGainMap

class EQView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Built in init from the inflated children; its members are cast to EQGraph and EQGraphBall
     * where they are used.
     */
    val binding: z0_2
    val tooltip: View
    val tooltipValueText: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_eq, this, false)
        addView(view)

        // Each child looked up below is required. A missing one aborts construction with a
        // NullPointerException naming the resource, so a layout edit that drops or renames these
        // IDs fails here.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val graph = ViewUtils.findChildViewById<EQGraph>(R.id.eq_graph, view)
            ?: throw missingView(R.id.eq_graph)
        ViewUtils.findChildViewById<RelativeLayout>(R.id.eq_graph_holder, view)
            ?: throw missingView(R.id.eq_graph_holder)
        val seekBar = ViewUtils.findChildViewById<MzSeekBar>(R.id.eq_layout_seek_bar, view)
            ?: throw missingView(R.id.eq_layout_seek_bar)
        val leftBall = ViewUtils.findChildViewById<EQGraphBall>(R.id.eq_left_ball, view)
            ?: throw missingView(R.id.eq_left_ball)
        val middleBall = ViewUtils.findChildViewById<EQGraphBall>(R.id.eq_middle_ball, view)
            ?: throw missingView(R.id.eq_middle_ball)
        val rightBall = ViewUtils.findChildViewById<EQGraphBall>(R.id.eq_right_ball, view)
            ?: throw missingView(R.id.eq_right_ball)
        // The root of layout_eq must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        ViewUtils.findChildViewById<TextView>(R.id.eq_y_label_db, view)
            ?: throw missingView(R.id.eq_y_label_db)
        ViewUtils.findChildViewById<TextView>(R.id.layout_eq_heavier_text, view)
            ?: throw missingView(R.id.layout_eq_heavier_text)

        binding = z0_2(graph, seekBar, leftBall, middleBall, rightBall, layout)

        // The tooltip goes into the inner layout rather than into this view, and its value text
        // must exist in layout_eq_tooltip.
        tooltip = LayoutInflater.from(context).inflate(R.layout.layout_eq_tooltip, this, false)
        tooltipValueText = tooltip.findViewById(R.id.eq_ball_value_text)
        layout.addView(tooltip)
    }

    /**
     * A null assignment is stored, but the graph keeps showing the previous tuning line.
     */
    var tuningLineValues: Array<Pair<EqFrequency, Byte>>? = null
        set(value) {
            if (value != null)
                (binding.b as EQGraph).tuningLineValues = value
            field = value
        }

    /**
     * Follows the same null rule as tuningLineValues; this value is also the baseline that
     * adjustEqConfigFromView subtracts.
     */
    var baseLineValues: FrequencyGainMap? = null
        set(value) {
            if (value != null)
                (binding.b as EQGraph).setValues(value)
            field = value
        }

    private var isDisabled = false

    private var isConnected = false

    fun setIsConnected(isConnected: Boolean) {
        Log.i(TAG, "Set EQ to isConnected: $isConnected")
        this.isConnected = isConnected
        updateEnabledState()
    }

    fun updateEnabledState() {
        // The view is enabled only when it is connected and not disabled; for example, connected
        // but bypassed at the last refresh gives false.
        val enabled = isConnected && !isDisabled
        (binding.b as EQGraph).isEnabled = enabled
        (binding.d as EQGraphBall).isEnabled = enabled
        (binding.e as EQGraphBall).isEnabled = enabled
        (binding.f as EQGraphBall).isEnabled = enabled

        // On disable, the tooltip held by the graph's listener data is hidden; nothing happens if
        // the graph has no listener.
        if (!enabled) {
            (binding.b as EQGraph).listener?.apply {
                r(false, null)

                (this.b as EqInteractionHelperData).tooltip.visibility = View.GONE
            }
        }
    }

    fun setIsEqActive(isActive: Boolean) {
        Log.i(TAG, "Set EQ to isActive: $isActive")
    }

    fun setSwitchOnChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
    }

    var resetPositions: () -> Unit = ConfigurationViewModelFactory(9)

    var onLeftBallChanged: (EqSettings) -> Unit = {}

    var onMiddleBallChanged: (EqSettings) -> Unit = {}

    var onRightBallChanged: (FrequencyGainMap) -> Unit = {}

    /** A bypassed EQ takes no touches until the bypass is removed. */
    var bypassed = false

    /**
     * Setting bypassed changes nothing until this runs: it copies the flag into isDisabled,
     * recomputes enabled state and redraws the graph.
     */
    fun refresh() {
        isDisabled = bypassed
        updateEnabledState()
        (binding.b as EQGraph).invalidate()
    }


    companion object {
        private const val TAG = "TWS:EQView"
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun applyAdjustedEqConfig(view: EQView, eqConfigValues: FrequencyGainMap) {
            view.setAdjustedEqConfig(eqConfigValues)
        }

        /**
         * Returns null while the graph has no positions. Otherwise the graph's gains are made
         * baseline-relative in place. positionsHasBeenChanged is then read before positionsChanged
         * is cleared, and the result combines the gains, the positions and that read flag.
         */
        @JvmStatic
        fun collectEqResult(view: EQView): EqSettings? {
            val graph = view.binding.b as EQGraph
            val positions = graph.positions ?: return null
            val eqValues = graph.getEqConfigValues()
            view.adjustEqConfigFromView(eqValues)

            positions.apply {
                val positionsHasBeenChanged = graph.positionsHasBeenChanged
                Log.i(TAG, "positionsHasBeenChanged=$positionsHasBeenChanged, eqValues=$eqValues")
                graph.positionsChanged = false
                return EqSettings(eqValues, this, positionsHasBeenChanged)
            }
        }
    }

    /**
     * The map is adjusted in place before onRightBallChanged sees it, so the callback receives
     * baseline-relative, clamped gains.
     */
    private fun setAdjustedEqConfig(eqConfigValues: FrequencyGainMap) {
        Log.i(TAG, "setAdjustedEqConfig -> $eqConfigValues")
        adjustEqConfigFromView(eqConfigValues)
        onRightBallChanged(eqConfigValues)
    }

    /**
     * Mutates the passed map. With no baseline it stays unchanged, and bands absent from the
     * baseline keep their values.
     */
    fun adjustEqConfigFromView(eqConfigValues: FrequencyGainMap) {
        Log.i("TWS:EQGraph", "adjustEqConfigFromView -> eqConfigValues:$eqConfigValues")
        // Subtract the baseline gain from each band, clamped to the byte range used by the device
        baseLineValues?.forEach {
            // The difference is an Int, so it can leave byte range before clamping; for example,
            // gain 100 with baseline -50 gives 150, which is stored as 120. The !! throws if the
            // baseline has a band that the map lacks.
            val value = eqConfigValues[it.key]!! - it.value
            val bV = it.value
            Log.i("TWS:EQGraph", "adjustEqConfigFromView -> value:${eqConfigValues[it.key]}, bV:${bV}")
            eqConfigValues[it.key] = value.coerceIn(-120, 120).toByte()
            Log.i("TWS:EQGraph", "adjustEqConfigFromView -> after value:${eqConfigValues[it.key]}")
        }
        Log.i(TAG, "EQ config adjusted from view: $eqConfigValues")
    }
}
