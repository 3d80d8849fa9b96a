/*
 * Draws a round playback control centred in the view: a 24dp track circle, an arc in the theme
 * colour growing clockwise from the top in proportion to progress, and at the centre either the
 * play icon when progress is exactly 1 or a small filled rounded square otherwise. Callers drive
 * it with setProgress during playback and resetPlayback to return to the idle look. Because
 * progress starts at 1, the idle look is a full arc with the icon. onSizeChanged must run before
 * onDraw, since it creates the arc's bounds.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.meizu.earphone.R
import com.meizu.statsrpk.CommonUtils

class PlaySoundButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private var viewWidth = 0
    private var viewHeight = 0
    var playing = false
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val icon: Drawable?
    private val size = (24f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    private var progress = 1.0f
    private lateinit var rectF: RectF

    init {
        trackPaint.color = context.getColor(R.color.mz_switch_track_off_enabled_color)
        trackPaint.strokeWidth = (Resources.getSystem().displayMetrics.density * 3f + 0.5f).toInt().toFloat()
        trackPaint.strokeCap = Paint.Cap.ROUND
        trackPaint.style = Paint.Style.STROKE

        progressPaint.color = context.getColor(R.color.mz_theme_color_blue)
        progressPaint.strokeWidth = (3f * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat()
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.style = Paint.Style.STROKE

        icon = CommonUtils.getDrawable(context, R.drawable.play_icon)
        isClickable = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        rectF = RectF()
        rectF.set(
            (viewWidth / 2 - size / 2).toFloat(),
            (viewHeight / 2 - size / 2).toFloat(),
            (viewWidth / 2 + size / 2).toFloat(),
            (viewHeight / 2 + size / 2).toFloat()
        )
    }

    /**
     * Values of 1 or more clamp to exactly 1 and clear playing, so onDraw's equality test shows
     * the icon. Any smaller value, even 0 or negative, marks playing. For example, 0.25 draws a
     * 90° arc with the square, and 1.4 becomes 1.
     */
    fun setProgress(nextProgress: Float) {
        playing = true
        progress = nextProgress
        if (progress >= 1.0f) {
            progress = 1.0f
            playing = false
        }
        invalidate()
    }

    fun resetPlayback() {
        progress = 1.0f
        playing = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        trackPaint.style = Paint.Style.STROKE
        canvas.drawCircle(
            (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat(), (size / 2).toFloat(), trackPaint
        )
        // Set back to STROKE on every draw because the else branch below leaves progressPaint in
        // FILL.
        progressPaint.style = Paint.Style.STROKE
        canvas.drawArc(rectF, -90f, 360 * progress, false, progressPaint)

        if (progress == 1.0f) {
            val s1 = (Resources.getSystem().displayMetrics.density * 6f + 0.5f).toInt()
            val s2 = (6f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            // The play icon fills a 12dp square around the centre.
            icon?.bounds = Rect(
                (viewWidth / 2 - s1),
                viewHeight / 2 - s2,
                (viewWidth / 2 + s1),
                viewHeight / 2 + s2
            )
            icon?.draw(canvas)
        } else {
            progressPaint.style = Paint.Style.FILL

            // Square of 8dp side with 1dp corner radii, filled in the progress colour.
            val s1 = (4f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            canvas.drawRoundRect(
                RectF(
                    (viewWidth / 2 - s1).toFloat(),
                    (viewHeight / 2 - s1).toFloat(),
                    (viewWidth / 2 + s1).toFloat(),
                    (viewHeight / 2 + s1).toFloat()
                ),
                (Resources.getSystem().displayMetrics.density * 1f + 0.5f).toInt().toFloat(),
                (1f * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat(),
                progressPaint
            )
        }
    }
}
