/*
 * Wraps a seek bar's change events, passes each one to an optional outer listener, and adds
 * behavior chosen by mode. Mode 0 serves an MzSeekBar and adds haptic feedback when progress lands
 * on the minimum or maximum. Any other mode serves a SkipPosSeekBar: it tracks the nearest skip
 * position while progress changes and snaps progress to it when tracking stops. Start-of-tracking
 * events are only passed on. The seekBar field is cast to the mode's type when used, so it must
 * match the mode or a ClassCastException follows.
 */
package com.meizu.common.widget;

import android.widget.SeekBar;

import app.cache.FlymeCompat;

public final class SeekBarListenerAdapter implements SeekBar.OnSeekBarChangeListener {
    /**
     * The final int is the mode, not a seek bar; 0 selects the MzSeekBar behavior.
     */
    public SeekBarListenerAdapter(SeekBar seekBar, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener, int mzSeekBar) {
        this.mode = mzSeekBar;
        this.seekBar = seekBar;
        this.listener = onSeekBarChangeListener;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // In mode 0 the outer listener hears the change before any haptic effect plays.
                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = this.listener;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                // Haptic feedback when reaching the ends of the range
                MzSeekBar mzSeekBar = (MzSeekBar) this.seekBar;
                // Nothing more happens unless haptics are not suppressed and are both supported
                // and enabled.
                if (!mzSeekBar.hapticSuppressed && mzSeekBar.hapticSupported && mzSeekBar.hapticEnabled) {
                    // With distinctMinHaptic the two ends play different effect codes; without it
                    // both ends share the code used for the maximum.
                    if (mzSeekBar.distinctMinHaptic) {
                        // The minimum is tested first, so when min equals max only the minimum
                        // effect plays.
                        if (progress == mzSeekBar.getMin()) {
                            FlymeCompat.performHaptic(mzSeekBar, 31014, 26);
                            return;
                        } else if (progress == mzSeekBar.getMax()) {
                            FlymeCompat.performHaptic(mzSeekBar, 31011, 26);
                            return;
                        } else {
                            return;
                        }
                    } else if (progress == mzSeekBar.getMin() || progress == mzSeekBar.getMax()) {
                        FlymeCompat.performHaptic(mzSeekBar, 31011, 26);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                SkipPosSeekBar skipPosSeekBar = (SkipPosSeekBar) this.seekBar;
                int interval = skipPosSeekBar.skipInterval;
                if (interval != 0) {
                    // Round to the nearest skip position
                    skipPosSeekBar.skipPosition = (progress / interval) + (progress % interval > interval / 2 ? 1 : 0);
                } else {
                    // An interval of 0 would divide by zero, so the raw progress is taken as the
                    // position.
                    skipPosSeekBar.skipPosition = progress;
                }
                // Here, unlike mode 0, the outer listener is told after the position is updated.
                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener2 = this.listener;
                if (onSeekBarChangeListener2 != null) {
                    onSeekBarChangeListener2.onProgressChanged(seekBar, progress, fromUser);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = this.listener;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(seekBar);
                    return;
                }
                return;
            default:
                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener2 = this.listener;
                if (onSeekBarChangeListener2 != null) {
                    onSeekBarChangeListener2.onStartTrackingTouch(seekBar);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = this.listener;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    return;
                }
                return;
            default:
                // Snap the progress to the nearest skip position
                SkipPosSeekBar skipPosSeekBar = (SkipPosSeekBar) this.seekBar;
                // The same zero guard as in onProgressChanged keeps the modulo from throwing.
                if (skipPosSeekBar.skipInterval != 0) {
                    int progress = skipPosSeekBar.getProgress();
                    int interval = skipPosSeekBar.skipInterval;
                    int remainder = progress % interval;
                    // Progress already on a multiple of the interval is left as it is, and
                    // setSkipProgress is not called.
                    if (remainder != 0) {
                        int skipProgress = progress / interval;
                        // Same rounding as in onProgressChanged: interval 10 and progress 26 give
                        // 2 with remainder 6, which exceeds 5, so 3 is passed on.
                        if (remainder > interval / 2) {
                            skipProgress++;
                        }
                        skipPosSeekBar.setSkipProgress(skipProgress);
                    }
                }
                // The snap happens before the outer listener hears that tracking stopped.
                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener2 = this.listener;
                if (onSeekBarChangeListener2 != null) {
                    onSeekBarChangeListener2.onStopTrackingTouch(seekBar);
                    return;
                }
                return;
        }
    }

    public final int mode;
    public final SeekBar seekBar;
    public final SeekBar.OnSeekBarChangeListener listener;
}
