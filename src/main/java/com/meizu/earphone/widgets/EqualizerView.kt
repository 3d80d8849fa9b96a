/*
 * Builds a horizontal row of ten equal-width columns, one per entry of FREQUENCIES. Each column
 * holds a vertical GainAdjustSeekBar above a frequency label. The column order, the seekBars list
 * and FREQUENCIES share one index, and setGains and getGains rely on it to map each bar to its
 * frequency in Hz. Each bar reports its own changes through a GainChangeHandler built from this
 * view and its frequency.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.meizu.earphone.biz.devicecontrol.remote.ParentInterceptTouchListener
import widget.GainChangeHandler
import widget.GainChangeListener

class EqualizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * The order of these band values in Hz fixes the left-to-right column order and the index
         * into seekBars.
         */
        val FREQUENCIES = intArrayOf(62, 100, 200, 400, 800, 1600, 3200, 6400, 12800, 16000)
    }

    private val seekBars = mutableListOf<GainAdjustSeekBar>()

    var gainChangedListener: GainChangeListener? = null
        private set


    init {
        orientation = HORIZONTAL

        // The bound of 10 matches the number of entries in FREQUENCIES; any other count would
        // misalign the bars or overrun the array.
        for (i in 0 until 10) {
            val frequency = FREQUENCIES[i]
            context.run {
                val container = LinearLayout(this)
                container.orientation = VERTICAL
                // A width of 0 with weight 1 splits the row equally among the columns.
                container.layoutParams =
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)

                val seekBar = GainAdjustSeekBar(this)
                    .apply {
                        layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            (253f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        )
                        setGainChangedHandler(
                            GainChangeHandler(
                                this@EqualizerView,
                                frequency
                            )
                        )

                        setOnTouchListener(
                            ParentInterceptTouchListener(
                                1
                            )
                        )
                    }
                container.addView(seekBar)

                val textView = TextView(this)
                    .apply {
                        // Whole kilohertz drop the decimal. 1600 shows "1.6KHz", 16000 shows
                        // "16KHz", and 62 shows "62Hz".
                        val khz = if (frequency % 1000 == 0) "${frequency / 1000}" else "${frequency / 1000f}"
                        // The label for 12800 is "12.8KHz", since it is not a whole number of
                        // kilohertz.
                        val suffix = if (frequency >= 1000) "${khz}KHz" else "${frequency}Hz"
                        text = suffix
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                        gravity = Gravity.CENTER
                        layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }
                container.addView(textView)

                seekBars.add(seekBar)
                addView(container)
            }
        }
    }

    @JvmName("setGains")
    fun setGains(gains: Map<Int, Float?>) {
        // A frequency missing from the map, or mapped to null, sets that bar to 0; each assignment
        // goes through the bar's gain setter, which clamps the value and calls the handler.
        seekBars.forEachIndexed { index, seekBar ->
            seekBar.gain = gains[FREQUENCIES[index]] ?: 0f
        }
    }

    @JvmName("getGains")
    fun getGains(): Map<Int, Float> {
        // Returns the clamped values the bars currently hold, keyed by frequency.
        return seekBars.mapIndexed { index, seekBar ->
            FREQUENCIES[index] to seekBar.gain
        }.toMap()
    }

    fun setOnGainChangedListener(listener: GainChangeListener?) {
        gainChangedListener = listener
    }
}
