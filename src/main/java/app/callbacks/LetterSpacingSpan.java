/*
 * Text span that sets a fixed letter spacing, in ems, on the paint used both for measuring and for
 * drawing, so that laid-out widths and drawn glyphs agree.
 */
package app.callbacks;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

public final class LetterSpacingSpan extends MetricAffectingSpan {
    public final float letterSpacing;

    public LetterSpacingSpan(float l) {
        letterSpacing = l;
    }

    public String toString() {
        return "mLetterSpacing:" + letterSpacing;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
        updateMeasureState(tp);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint tp) {
        tp.setLetterSpacing(letterSpacing);
    }
}
