/*
 * A plain View whose onDraw only sets wavePaint to fill style before returning, so it shows what
 * the base View draws; its layout and size callbacks add nothing to View's own behaviour.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SoundChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var wavePaint = Paint(Paint.ANTI_ALIAS_FLAG)


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        wavePaint.style = Paint.Style.FILL
    }

}
