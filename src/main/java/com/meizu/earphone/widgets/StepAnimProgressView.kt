/*
 * Draws a centred row of totalStep equal horizontal segments on the view's vertical middle. All of
 * them are drawn in the inactive colour, the filled part is drawn over them in the theme colour,
 * and an indicator line animates to the end of the fill. onLayout lays out the inactive row and
 * calls updateSegments, which derives the filled amount from currentStep minus one stepFraction
 * and rebuilds the active segments. Callers set currentStep and then call updateSegments; restart
 * and setTotalStep return the row to empty.
 */
package com.meizu.earphone.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.meizu.earphone.R
import widget.StepLineInfo
import widget.StyleableIds
import java.math.BigDecimal
import java.math.RoundingMode

class StepAnimProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var indicatorX = 0.0f
    private var indicatorEndX = 0.0f
    private var viewWidth = 0
    private var viewHeight = 0
    private val inactiveSegments = mutableListOf<StepLineInfo>()
    private val activeSegments = mutableListOf<StepLineInfo>()
    var totalStep = 6
    var currentStep = 0.0f
    private var filledSteps = 0.0f
    private var size: Int
    private var gap: Int

    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Number of sub-steps per step; init and setStepProgress keep stepFraction at its reciprocal,
     * so 5 gives 0.2.
     */
    private var stepProgress = 5
    var stepFraction = 1f


    init {
        // Reads from StyleableIds.lineAttrs by index: 0 is the step count (default 6), 1 the gap
        // (8dp), 2 the line width (3dp), 3 stepProgress (5) and 4 the segment length (12dp).
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.lineAttrs)
        val lineWidth =
            ta.getDimensionPixelOffset(2, (3f * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
                .toFloat()
        size = ta.getDimensionPixelOffset(4, (12f * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
        gap = ta.getDimensionPixelOffset(1, (8f * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
        totalStep = ta.getInt(0, 6)
        stepProgress = ta.getInt(3, 5)
        ta.recycle()
        inactivePaint.color = context.getColor(R.color.mz_switch_track_off_enabled_color)
        inactivePaint.strokeWidth = lineWidth
        inactivePaint.strokeCap = Paint.Cap.ROUND

        activePaint.color = context.getColor(R.color.mz_theme_color_blue)
        activePaint.strokeWidth = lineWidth
        activePaint.strokeCap = Paint.Cap.ROUND

        stepFraction = 1.0f / stepProgress
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (segment in inactiveSegments) {
            canvas.drawLine(segment.startX, segment.y.toFloat(), segment.endX, segment.y.toFloat(), inactivePaint)
        }

        for (segment in activeSegments) {
            canvas.drawLine(segment.startX, segment.y.toFloat(), segment.endX, segment.y.toFloat(), activePaint)
        }

        //超出最大值时不参与绘制
        if (currentStep > totalStep) {
            return
        }

        //指示点为0时 设置好起始点和结束点
        if (indicatorX == 0.0f) {
            indicatorX = computeStartX().toFloat()
            indicatorEndX = indicatorX
        }
        //画指示点
        canvas.drawLine(indicatorX, (viewHeight / 2).toFloat(), indicatorEndX, (viewHeight / 2).toFloat(), activePaint)
    }

    /**
     * Android calls onSizeChanged before onLayout when the size changes, so viewWidth and
     * viewHeight are current here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        inactiveSegments.clear()
        val startX = computeStartX()

        for (i in 0 until totalStep) {
            val x = startX + i * (size + gap)
            inactiveSegments.add(StepLineInfo(x.toFloat(), (x + size).toFloat(), viewHeight / 2))
        }

        updateSegments()
    }

    /**
     * Left edge that centres the row. Six 12dp segments with 8dp gaps span 112dp, so in a 200dp
     * view the row starts at 44dp; a narrower view gives a negative start.
     */
    fun computeStartX(): Int {
        val totalWidth = size * totalStep + (totalStep - 1) * gap
        return (viewWidth - totalWidth) / 2
    }

    fun updateSegments() {

        // With currentStep 2.5 and stepFraction 0.2 this is 2.3. Rounding to two places through
        // the string form removes float noise in the last digits before the split into whole and
        // partial steps.
        val tempFilled = currentStep - stepFraction
        filledSteps = BigDecimal((tempFilled.toString()))
            .setScale(2, RoundingMode.HALF_UP).toFloat()
        // Zero or less returns early and leaves the active segments and indicator as they were;
        // restart relies on this after clearing them itself.
        if (filledSteps <= 0f) {
            return
        }
        val startX = computeStartX()
        //整步
        val filledInt = filledSteps.toInt()
        //剩余步
        val filledFraction = (filledSteps - filledInt)
        //绘图
        if (filledSteps > 0) {
            activeSegments.clear()
            for (i in 0 until filledSteps.toInt()) {
                val x = startX + i * (size + gap)
                activeSegments.add(StepLineInfo(x.toFloat(), (x + size).toFloat(), viewHeight / 2))
            }
            if (filledFraction > 0) {
                // For 2.3 this adds, after two whole segments, a third one starting at startX + 2
                // * (size + gap) and drawn to about 0.3 of its length.
                val x = startX + filledInt * (size + gap)
                activeSegments.add(
                    StepLineInfo(
                        x.toFloat(),
                        x + size * filledFraction,
                        viewHeight / 2
                    )
                )
            }
            invalidate()
        }
        //绘制指示点
        if (currentStep > 0) {
            // The indicator moves to the end of the filled part; its tail follows from where it
            // was.
            indicatorX = size * filledFraction + filledInt * (size + gap) + startX
            // fromX is captured before the animator starts, so each frame interpolates linearly:
            // from 100 to 160, a fraction of 0.5 gives 130.
            val fromX = indicatorEndX
            //动画
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 500L
            animator.addUpdateListener {
                indicatorEndX = fromX + (indicatorX - fromX) * (it.animatedValue as Float)
                invalidate()
            }
            animator.start()
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    /**
     * With currentStep 0, updateSegments computes a negative amount and returns early, so the row
     * ends empty with the indicator at its start.
     */
    fun restart() {
        currentStep = 0.0f
        activeSegments.clear()
        indicatorX = computeStartX().toFloat()
        indicatorEndX = indicatorX
        updateSegments()
        invalidate()
    }

    /**
     * Only stores the new count and fraction; nothing redraws until the next updateSegments.
     */
    fun setStepProgress(step: Int) {
        if (stepProgress != step) {
            this.stepProgress = step
            stepFraction = 1.0f / stepProgress
        }
    }

    /**
     * Changing the count resets progress to zero and lays the segments out again.
     */
    @JvmName("changeTotalStep") // the property's own setter has this JVM signature
    fun setTotalStep(totalStep: Int) {
        // An unchanged count returns early and keeps the current progress.
        if (this.totalStep != totalStep) {
            this.totalStep = totalStep
            restart()
            requestLayout()
        }
    }

    companion object {
        private const val defaultValue = 0
    }
}
