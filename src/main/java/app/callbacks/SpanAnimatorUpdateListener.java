/*
 * Turns one animator frame into a fresh span for one character of a TypingController, or into new
 * bounds for a DrawableHolder's drawable. kind picks the property: 0 start-to-end colour, 1 letter
 * spacing, 2 alpha of the start colour, 3 blur, 4 end-to-default colour, and anything else
 * drawable width. Spans are only stored in the controller's index-keyed maps; they reach the text
 * when the frame callback calls applySpans. Each update replaces the map entry with a new span
 * object rather than mutating the old one.
 */
package app.callbacks;

import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;

import androidx.annotation.NonNull;

import drawable.DrawableHolder;

public final class SpanAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;
    /**
     * Character index in the controller's spannable for the span kinds; for the drawable kind it
     * is the left x of the bounds.
     */
    public final int index;

    public SpanAnimatorUpdateListener(int idx, int type, Object controller) {
        kind = type;
        owner = controller;
        index = idx;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                // 更新前景颜色动画：起始颜色渐变到结束颜色
                TypingController controller1 = (TypingController) owner;
                float animatedFraction1 = valueAnimator.getAnimatedFraction();
                int startColor = controller1.startColor;
                int endColor = controller1.endColor;
                Object evaluated1 = controller1.argbEvaluator.evaluate(animatedFraction1, startColor, endColor);
                // A result that is not an Integer falls back to endColor.
                int blendedColor1 = evaluated1 instanceof Integer ? (Integer) evaluated1 : endColor;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(blendedColor1);
                controller1.foregroundSpans.put(index, foregroundColorSpan);
                break;
            case 1:
                // 更新间距动画
                TypingController controller2 = (TypingController) owner;
                Object letterSpacing = valueAnimator.getAnimatedValue();
                // Only Float values are used, matching the float ranges set in startFadeIn.
                if (letterSpacing instanceof Float) {
                    float letterSpacingValue = (Float) letterSpacing;
                    LetterSpacingSpan letterSpacingSpan = new LetterSpacingSpan(letterSpacingValue);
                    controller2.letterSpacingSpans.put(index, letterSpacingSpan);
                }
                break;
            case 2:
                // 更新不透明度动画
                TypingController controller3 = (TypingController) owner;
                Object alphaValue = valueAnimator.getAnimatedValue();
                if (alphaValue instanceof Float) {
                    // The 0 to 1 fraction is scaled to 0 to 255 with truncation; for example, 0.5
                    // gives 127.
                    int alpha = (int) ((Float) alphaValue * 255);
                    int blendedColor3 = Color.argb(alpha, controller3.red, controller3.green, controller3.blue);
                    ForegroundColorSpan alphaColorSpan = new ForegroundColorSpan(blendedColor3);
                    controller3.foregroundSpans.put(index, alphaColorSpan);
                }
                break;
            case 3:
                // 更新蒙版模糊度动画
                TypingController controller4 = (TypingController) owner;
                Object blurRadius = valueAnimator.getAnimatedValue();
                if (blurRadius instanceof Float) {
                    float radius = (Float) blurRadius;
                    // Only positive radii create a span, so when the animation reaches 0 the
                    // previous span stays until the removal listener deletes the entry.
                    if (radius > 0) {
                        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                        MaskFilterSpan maskFilter = new MaskFilterSpan(blurMaskFilter);
                        controller4.maskSpans.put(index, maskFilter);
                    }
                }
                break;
            case 4:
                // 更新前景颜色再次动画：结束颜色渐变到默认颜色
                TypingController controller5 = (TypingController) owner;
                float animatedFraction2 = valueAnimator.getAnimatedFraction();
                int fromColor = controller5.endColor;
                int defaultColor = controller5.defaultColor;
                Object evaluated5 = controller5.argbEvaluator.evaluate(animatedFraction2, fromColor, defaultColor);
                int blendedColor5 = evaluated5 instanceof Integer ? (Integer) evaluated5 : defaultColor;
                ForegroundColorSpan finalForegroundSpan = new ForegroundColorSpan(blendedColor5);
                controller5.foregroundSpans.put(index, finalForegroundSpan);
                break;
            default:
                // 更新 Drawable 宽度动画
                DrawableHolder holder = (DrawableHolder) owner;
                // Needs an int-valued animator. Left stays at index; for example, index 8 and
                // width 40 give bounds 8 to 48, and top and bottom are kept.
                int width = (Integer) valueAnimator.getAnimatedValue();
                Drawable drawable = holder.mDrawable;
                drawable.setBounds(index, drawable.getBounds().top, width + index, drawable.getBounds().bottom);
                break;
        }
    }
}
