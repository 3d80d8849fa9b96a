/*
 * Stand-in for the maker's com.meizu.common.widget.MzSeekBar. Hands on to AndroidX's
 * AppCompatSeekBar; the haptic flags are read by its listener (SeekBarListenerAdapter) to buzz
 * at the ends of the range.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class MzSeekBar extends AppCompatSeekBar {

    public boolean hapticSuppressed;
    public boolean hapticSupported = true;
    public boolean hapticEnabled = true;
    public boolean distinctMinHaptic;

    public MzSeekBar(Context context) {
        super(context);
    }

    public MzSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
