/*
 * Image view that paints a battery fill over its background. The fill is a rounded rectangle whose
 * width follows batteryLevel and whose color depends on the charging state and a low-level
 * threshold. The owner sets the geometry and colors; onMeasure records the size that onDraw then
 * uses.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BatteryView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    private val fillPaint by lazy {
        Paint()
    }

    var borderWidth: Int = 0
    var headWidth: Int = 0
    var innerMargin: Int = 0
    var cornerRadius: Int = 0
    var lowThreshold: Float = 0.1f  // 10% as default low power threshold
    var normalColor: Int = Color.BLACK
    var chargingColor: Int = Color.GREEN
    var lowColor: Int = Color.RED

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    init {
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
    }

    /**
     * Charging takes precedence, so a charging battery below lowThreshold is still drawn in
     * chargingColor.
     */
    private fun getAppropriateColor()
            = if (charging) {
        chargingColor
    } else if (batteryLevel < lowThreshold) {
        lowColor
    } else {
        normalColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The fill is anchored at the right edge and grows leftward. For example, with width 100,
        // border 2, margin 1 and head 4, filledWidth is 90. A level of 0.7 then puts the left edge
        // at 4+2+1+27=34 and the right edge at 97, giving a width of 63.
        val fillFraction = 1.0f - batteryLevel
        val filledWidth = viewWidth - ((borderWidth + innerMargin) * 2) - headWidth
        // This is the bottom edge of the fill, inset by the border and margin.
        val filledEdge = viewHeight - borderWidth - innerMargin
        val rectF = RectF(
            headWidth + borderWidth + innerMargin + (filledWidth * fillFraction),
            (borderWidth + innerMargin).toFloat(),
            (viewWidth - borderWidth - innerMargin).toFloat(),
            filledEdge.toFloat()
        )
        fillPaint.color = getAppropriateColor()
        canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
    }

    var charging: Boolean = false
        set(value) {
            // Only a real change schedules a redraw; postInvalidate also allows the value to be
            // set off the UI thread.
            if (field != value) {
                field = value
                this.postInvalidate()
            }
        }

    var batteryLevel: Float = 0.0f
        set(value) {
            if (field == value) {
                return
            }
            field = value
            this.postInvalidate()
        }
}
