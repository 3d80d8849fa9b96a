package com.meizu.earphone.biz.devicecontrol.remote

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** The short tick the tile panel gives when an ANC item is chosen. */
object HapticFeedbackHelper {

    @JvmStatic
    fun perform(context: Context, vibrator: Vibrator?) {
        // Without a vibrator nothing happens.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
        }
    }
}
