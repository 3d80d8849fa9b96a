/*
 * Keeps track of whether a touch gesture is in progress so callers can ask through isTouching.
 * Down and move events set the flag, up and cancel events clear it, and every event still goes
 * through normal WebView handling.
 */
package com.alnovia.spatial

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

open class SpatialWebView : WebView {

    private var mIsTouchingWebView = false
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun isTouching() = mIsTouchingWebView
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Other actions, such as extra pointers, leave the flag unchanged. A null event matches no
        // branch.
        if ((event?.action == MotionEvent.ACTION_DOWN) || (event?.action == MotionEvent.ACTION_MOVE)) {
            mIsTouchingWebView = true
        } else if ((event?.action == MotionEvent.ACTION_UP) || (event?.action == MotionEvent.ACTION_CANCEL)) {
            mIsTouchingWebView = false
        }
        return super.onTouchEvent(event)
    }
}
