/*
 * Lets a drag scrub the Lottie animation. A touch-down records the current progress, and each move
 * event steps it forward by a fixed 0.002 regardless of the distance moved. Every event is then
 * passed on to LottieAnimationView as usual.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import com.airbnb.lottie.LottieAnimationView

class MzLottieAnimationView(mContext: Context, attrs: AttributeSet?) : LottieAnimationView(mContext, attrs) {

    private val TAG = "MzLottieAnimationView";

    private var touchProgress = 0f

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action;
        val touchY = event?.y
        Log.i(TAG, "onTouchEvent,action:$action, touchY:$touchY")
        if (action == MotionEvent.ACTION_DOWN) {
            touchProgress = progress
            Log.i(TAG, "actionDown progress:$touchProgress");
        }
        if (action == MotionEvent.ACTION_MOVE) {
            onActionMove();
        } else if (action == MotionEvent.ACTION_UP){
            Log.i(TAG, "action_up,curProgress:$touchProgress")
        }
        return super.onTouchEvent(event)
    }

    /**
     * Progress at or above 1 wraps to 0 before the step, so about 500 move events run one full
     * cycle.
     */
    private fun onActionMove() {
        if (touchProgress >= 1f) {
            touchProgress = 0f
        }
        touchProgress += 0.002f
        progress = touchProgress;
        Log.i(TAG, "onActionMove progress:$touchProgress");
    }
}
