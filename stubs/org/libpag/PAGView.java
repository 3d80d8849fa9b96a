/*
 * Stand-in for libpag's org.libpag.PAGView (a view that renders PAG animations). The renderer's
 * native library does not load here: this is a plain, empty View that keeps the composition,
 * repeat count and playing state it is given.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {

    private PAGFile composition;
    private int repeatCount;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
