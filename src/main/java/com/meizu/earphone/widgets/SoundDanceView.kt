/*
 * A plain View subclass whose layout, size and draw overrides add nothing beyond the base View, so
 * it renders only standard View drawing such as its background.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class SoundDanceView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

    }
}
