/*
 * Draws a vertical slider by hand: a rounded track, a highlight between the vertical centre and
 * the thumb, and a circular thumb. The gain holds all the state. Its setter clamps the value to
 * minGain..maxGain, moves the thumb and redraws, while touches map the finger's y position back to
 * a gain. The top of the view is maxGain and the bottom is minGain. Positions exist only after
 * onSizeChanged sets the track and places the thumb.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.meizu.earphone.R

class GainAdjustSeekBar(context: Context) : View(context, null, 0) {

    // 画笔配置
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.seekbar_normal_bg_color)
    }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.seekbar_highlight_bg_color)
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    /**
     * The thumb ring adds this padding, and the thumb centre stays at least thumbRadius +
     * thumbPadding = 16 px from each end.
     */
    private val thumbPadding = 4f
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00FFFFFF")
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    // 控件参数
    private val thumbRadius = 12f
    private var centerX = 0f
    // 轨道参数
    private val trackRect = RectF()
    // 高亮背景的矩形
    private val highlightRect = RectF()
    // 圆角半径
    private val trackCornerRadius = 30f
    // 轨道宽度
    private val trackWidth = 30
    // 滑块中心的 Y 坐标
    private var thumbY = 0f
    // 当前增益值
    var gain: Float = 0f
        set(value) {
            // Clamping happens before the thumb moves, so 90 becomes 60; the handler is called
            // with false on every assignment, even when the value stays the same.
            field = maxOf(minGain, minOf(maxGain, value))
            updateThumbPosition()
            invalidate()
            gainChangedHandler?.invoke(field, false)
        }

    private var gainChangedHandler: ((Float, Boolean) -> Unit)? = null
    // 增益范围 (-60 ~ +60)
    var minGain = -60f
    /**
     * Changing minGain or maxGain later leaves the current gain and thumb as they are until the
     * next assignment.
     */
    var maxGain = 60f

    init {
        isClickable = true
        // 尚未测量时滑块位置为 0, 尺寸确定后在 onSizeChanged 中更新
        updateThumbPosition()
    }

    /**
     * 根据增益值更新滑块Y位置
     * 将Y坐标映射到增益范围，顶部为最大值，底部为最小值
     */
    private fun updateThumbPosition() {
        // Example: a gain of 30 in -60..60 gives 1 - 90/120 = 0.25, so with a height of 400 the
        // thumb sits at y 100, inside the 16..384 clamp.
        val percent = 1 - (gain - minGain) / (maxGain - minGain)

        // Before layout the height is 0, so the thumb stays at 0 until onSizeChanged calls this
        // again.
        thumbY = if (height == 0) 0f else maxOf(thumbRadius + thumbPadding, minOf(height - (thumbRadius + thumbPadding), percent * height))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制滑轨
        canvas.drawRoundRect(
            trackRect,
            trackCornerRadius,
            trackCornerRadius,
            normalPaint
        )
        // 绘制高光区域
        val thumbHalfHeight = thumbRadius + thumbPadding
        val centerY = height / 2f
        // 根据滑块位置确定高光区域的上下边界
        // 当滑块在中心线上方时，高光区域从滑块顶部到中心线
        // 当滑块在中心线下方时，高光区域从中心线到滑块底部
        val thumbCenterY = when {
            // Example: with a height of 400 and thumbY 100, the thumb is above the centre, so the
            // highlight runs from the ring's top edge at 84 down to the centre at 200.
            thumbY - centerY > 0 -> thumbY + thumbHalfHeight
            thumbY - centerY < 0 -> thumbY - thumbHalfHeight
            else -> thumbY
        }
        highlightRect.set(trackRect.left, thumbCenterY, trackRect.right, centerY)
        canvas.drawRoundRect(highlightRect,
            trackCornerRadius,
            trackCornerRadius,
            highlightPaint)
        // 绘制滑块外圈
        canvas.drawCircle(centerX, thumbY, thumbRadius + thumbPadding, ringPaint)
        // 绘制滑块
        canvas.drawCircle(centerX, thumbY, thumbRadius, thumbPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // trackWidth / 2 is integer division giving 15, so the track is 30 px wide, centred on
        // centerX, and spans the full height.
        centerX = w / 2f
        // 初始化轨道参数
        trackRect.set(
            centerX - trackWidth/2,
            0f,
            centerX + trackWidth/2,
            h.toFloat()
        )
        updateThumbPosition()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Returning true on down keeps the following moves coming. Example: a height of 400
            // and a touch at y 100 give 0.25, and -60 + 120 × 0.75 = 30.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // 限制触摸范围在控件高度内
                val touchY = event.y.coerceIn(0f, height.toFloat())
                // 将触摸Y坐标映射到增益值：顶部=最大增益，底部=最小增益
                val newGain = (touchY / height).let { percent ->
                    maxOf(minGain, minOf(maxGain, minGain + (maxGain - minGain) * (1 - percent)))
                }
                // 只有增益值实际改变时才更新
                if (gain != newGain) {
                    // The setter clamps, repositions, redraws and calls the handler with false;
                    // the call below then passes true for this touch-driven change.
                    gain = newGain
                    updateThumbPosition()
                    invalidate()
                    gainChangedHandler?.invoke(gain, true)
                }
                true
            }
            MotionEvent.ACTION_UP -> {
                // Calling performClick on release keeps click handling and accessibility events
                // working; cancel and other actions get the default handling.
                performClick()
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    fun setGainChangedHandler(handler: (Float, Boolean) -> Unit) {
        gainChangedHandler = handler
    }
}
