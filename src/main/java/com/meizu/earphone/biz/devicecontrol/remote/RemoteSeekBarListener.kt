/*
 * Reacts to seek bar moves in one of two modes picked by type. In mode 0 the target is a
 * TWSDevicePlugin. While A2DP output is active, a user drag sets the music stream volume and
 * buzzes at either end, and every change swaps the volume icon inside the bar's drawable. In any
 * other mode the target is an s_2 holding the tilt bar and the graph. A user drag becomes a tilt
 * in [-1, 1] that rewrites the five shared CurveMath points in a fixed order, is stored, and
 * redraws the EQ graph.
 */
package com.meizu.earphone.biz.devicecontrol.remote

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.SeekBar

import androidx.appcompat.widget.s_2

import com.meizu.common.widget.MzSeekBar
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.eq.EQGraph

import app.eq.curve.ApproxPoint
import app.eq.curve.CurveMath
import app.eq.curve.EqInteractionHelperData
import app.eq.curve.GraphHolder

/**
 * target is cast to match type without a check, so a mismatch throws ClassCastException on the
 * first progress change.
 */
class RemoteSeekBarListener(
    private val type: Int,
    private val target: Any,
) : SeekBar.OnSeekBarChangeListener {

    private fun onVolumeSeekBarPressed(seekBar: SeekBar) {
        // do nothing
    }

    private fun onVolumeSeekBarReleased(seekBar: SeekBar) {
        // do nothing
    }

    private fun onSeekBarPressed(seekBar: SeekBar) {
        // do nothing
    }

    private fun onSeekBarReleased(seekBar: SeekBar) {
        // do nothing
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (type) {
            0 -> {
                val volumeTarget = target as TWSDevicePlugin
                // When A2DP output is inactive nothing runs here, not even the icon update.
                if (volumeTarget.isA2dpOutputActive()) {
                    if (fromUser) {
                        val audioManager: AudioManager =
                            volumeTarget.mSystemUiCtx.getSystemService(Context.AUDIO_SERVICE) as (AudioManager)
                        // Progress is passed unchanged as the volume index, and flags 0 asks for
                        // no system volume panel.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                        // Only a drag that lands exactly on min or max vibrates for 50 ms, e.g.
                        // progress 15 on a bar with max 15.
                        if (progress == seekBar!!.max || progress == seekBar.min) {
                            Log.d("TWSDevicePlugin", "vibrate: ")
                            val vibrator: Vibrator? = volumeTarget.vibrator
                            if (vibrator != null && vibrator.hasVibrator()) {
                                vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
                            }
                        }
                    }
                    val maxVolume = seekBar!!.max
                    Log.d(
                        "TWSDevicePlugin", "onProgressChanged() called with: " +
                                "seekBar = " + seekBar + ", " +
                                "progress = " + progress + ", " +
                                "fromUser = " + fromUser + " " + "maxVolume " + maxVolume
                    )
                    // This also runs for progress set from code, so the icon follows the volume
                    // either way. invalidate() redraws the bar with the new icon_layer.
                    val drawable = volumeTarget.selectIconByVolume(progress, seekBar.max)
                    val progressDrawable: Drawable = seekBar.progressDrawable
                    (progressDrawable as LayerDrawable).setDrawableByLayerId(R.id.icon_layer, drawable)
                    seekBar.invalidate()
                }
            }

            else -> {
                val eqTarget = target as s_2
                val tiltSeekBar: MzSeekBar = (eqTarget.b as EqInteractionHelperData).tiltSeekBar
                if (fromUser) {
                    // Progress is centred on s_2.h(tiltSeekBar) and scaled by it: with 50,
                    // progress 75 gives 0.5, 25 gives -0.5 and 0 gives -1.0.
                    val tilt = (progress - s_2.h(tiltSeekBar)).toFloat() / s_2.h(tiltSeekBar)
                    val graphHolder = eqTarget.c as GraphHolder
                    // Progress beyond twice that value, e.g. 101 with 50, gives a tilt over 1.0
                    // and throws before any point changes.
                    if (tilt > 1.0f || tilt < -1.0f) {
                        throw IllegalArgumentException("Tilt is must be in [-1.0 .. +1.0]")
                    }
                    // Tilt every curve point at its own x, then redraw the EQ graph
                    val first = CurveMath.startPoint
                    // Each point keeps its x, and its new y comes from yFromGain fed its old x,
                    // its old y and the tilt.
                    CurveMath.startPoint = ApproxPoint(first.xCoord, CurveMath.yFromGain(first.xCoord, first.yCoord, tilt))
                    val second = CurveMath.leftPoint
                    CurveMath.leftPoint = ApproxPoint(second.xCoord, CurveMath.yFromGain(second.xCoord, second.yCoord, tilt))
                    // Each segment refill runs right after its point is replaced and before the
                    // next point is read. The first and last points have no refill of their own.
                    CurveMath.fillStartSegments()
                    val third = CurveMath.middlePoint
                    CurveMath.middlePoint = ApproxPoint(third.xCoord, CurveMath.yFromGain(third.xCoord, third.yCoord, tilt))
                    CurveMath.fillMiddleSegments()
                    val fourth = CurveMath.endPoint
                    CurveMath.endPoint = ApproxPoint(fourth.xCoord, CurveMath.yFromGain(fourth.xCoord, fourth.yCoord, tilt))
                    CurveMath.fillEndSegments()
                    val last = CurveMath.rightPoint
                    CurveMath.rightPoint = ApproxPoint(last.xCoord, CurveMath.yFromGain(last.xCoord, last.yCoord, tilt))
                    // The tilt is stored only after all five points are rewritten.
                    CurveMath.gainScale = tilt
                    val graph: EQGraph = graphHolder.graph
                    graph.positionsChanged = true
                    graph.invalidate()
                    eqTarget.q()
                    eqTarget.b()
                }
            }
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
