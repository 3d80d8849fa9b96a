/*
 * Sets one map's span on one character of a TypingController's spannable and serves as the forEach
 * action over that map's keys in applySpans; type 0 handles colour, 1 blur, and anything else
 * letter spacing.
 */
package app.callbacks;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;

import java.util.function.Consumer;

public final class SpanApplier implements Consumer {
    public final int type;

    public final TypingController owner;

    public SpanApplier(TypingController controller, int t) {
        type = t;
        owner = controller;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 0:
                // 处理 ForegroundColorSpan
                int foregroundIndex = (int) o;
                ForegroundColorSpan foregroundSpan = owner.foregroundSpans.get(foregroundIndex);
                // Indices at or past the current length are skipped; the null check covers a key
                // removed after the key set was read.
                if (foregroundSpan != null && owner.spannable.length() > foregroundIndex) {
                    owner.spannable.setSpan(foregroundSpan, foregroundIndex, foregroundIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case 1:
                // 处理 MaskFilterSpan
                int maskIndex = (int) o;
                if (owner.spannable.length() > maskIndex) {
                    MaskFilterSpan maskSpan = owner.maskSpans.get(maskIndex);
                    if (maskSpan != null) {
                        owner.spannable.setSpan(maskSpan, maskIndex, maskIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                break;
            default:
                // 处理 LetterSpacingSpan
                int letterIndex = (int) o;
                if (owner.spannable.length() > letterIndex) {
                    LetterSpacingSpan letterSpacingSpan = owner.letterSpacingSpans.get(letterIndex);
                    if (letterSpacingSpan != null) {
                        // INCLUSIVE_INCLUSIVE lets the spacing span widen over text inserted at
                        // its edges, unlike the exclusive colour and blur spans.
                        owner.spannable.setSpan(letterSpacingSpan, letterIndex, letterIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                break;
        }
    }
}
