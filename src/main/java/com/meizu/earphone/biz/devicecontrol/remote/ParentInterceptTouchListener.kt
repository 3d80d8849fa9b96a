package com.meizu.earphone.biz.devicecontrol.remote

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps the parent from taking over a drag that starts on the view (a seek bar inside a scrolling
 * list or panel) until the finger is lifted. The touch itself is left to the view.
 */
class ParentInterceptTouchListener(val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
}
