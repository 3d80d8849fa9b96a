/*
 * Computes where, how large and in what color a TextInputLayout's label is drawn as it moves
 * between an expanded and a collapsed position. Callers fill expandedBounds and collapsedBounds.
 * calculateBaseOffsets then turns the gravities and the measured text width into an anchor point
 * for each state and calls calculate, which blends the two states at expandFraction.
 * setExpansionFraction clamps and stores the fraction and recomputes only when it changes. Each
 * calculate pass posts an invalidate on the layout so the new values get drawn.
 */
package ui.textfield;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.meizu.textinputlayout.TextInputLayout;

import app.view.tree.LayoutDirectionHelper;
import app.view.tree.LayoutInvalidator;
import app.view.tree.ViewRegistry;

import java.util.WeakHashMap;

import interpolator.StepInterpolator;
import mathutil.LocaleTextHelper;

public final class CollapsingTextHelper {

    public final TextInputLayout layout;
    /**
     * Set by calculateBoundsValid and not read in this class. It is true only when both rectangles
     * have positive width and height.
     */
    public boolean isBoundsValid;

    public final Rect expandedBounds;
    public final Rect collapsedBounds;

    public final android.graphics.RectF currentBounds;
    public int expandedColor;
    public int collapsedColor;

    public float expandedTextSize;
    public float collapsedTextSize;

    /**
     * The text size that displayedText was last ellipsized at. A change to it forces a new
     * ellipsize.
     */
    public float currentTextSize;
    /**
     * Ratio of the interpolated text size to the collapsed size, or 1 when the size matches either
     * end. For example, 13.5 over a collapsed size of 12 gives 1.125.
     */
    public float scale;
    public float expandedLeft;
    public float expandedTop;
    public float collapsedLeft;
    public float collapsedTop;

    public float currentLeft;
    public float currentTop;
    public CharSequence displayedText;
    public Bitmap textBitmap;

    /**
     * When true, calculate re-ellipsizes the text even if the size is unchanged. The flag is
     * cleared only on a pass where the target width is positive.
     */
    public boolean textSizeDirty;

    public boolean isRtl;
    public AccelerateInterpolator positionInterpolator;
    public Interpolator textSizeInterpolator;

    /**
     * 16 is Gravity.CENTER_VERTICAL with no horizontal bits, so by default the label is centered
     * vertically and anchored to the left edge of its bounds.
     */
    public int expandedGravity = 16;
    public int collapsedGravity = 16;

    public CharSequence text;
    public final TextPaint textPaint;

    /**
     * Kept within 0..1 by setExpansionFraction. At 1 the color blend in calculate gives
     * expandedColor, and at 0 it gives collapsedColor.
     */
    public float expandFraction;

    public CollapsingTextHelper(TextInputLayout view) {
        expandedTextSize = 15.0f;
        collapsedTextSize = 15.0f;
        layout = view;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        expandedBounds = new Rect();
        collapsedBounds = new Rect();
        currentBounds = new android.graphics.RectF();
    }

    /**
     * Eases fraction through interpolator when one is given, then passes both ends and the eased
     * fraction to LocaleTextHelper.lerp. A null interpolator leaves the fraction unchanged.
     */
    public static float interpolate(float v1, float v2, float fraction, Interpolator interpolator) {
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        StepInterpolator sharedInterpolator = AnimationConstants.FAST_OUT_SLOW_IN_INTERPOLATOR;
        return LocaleTextHelper.lerp(v2, v1, fraction, v1);
    }

    public final void calculate() {
        float fraction = this.expandFraction;
        Rect collapsedBounds = this.collapsedBounds;
        float collapsedLeftBound = collapsedBounds.left;
        Rect expandedBounds = this.expandedBounds;
        float left = interpolate(collapsedLeftBound, expandedBounds.left, fraction, positionInterpolator);
        android.graphics.RectF currentBounds = this.currentBounds;
        currentBounds.left = left;
        currentBounds.top = interpolate(collapsedTop, expandedTop, fraction, positionInterpolator);
        currentBounds.right = interpolate(collapsedBounds.right, expandedBounds.right, fraction, positionInterpolator);
        currentBounds.bottom = interpolate(collapsedBounds.bottom, expandedBounds.bottom, fraction, positionInterpolator);
        currentLeft = interpolate(collapsedLeft, expandedLeft, fraction, positionInterpolator);
        currentTop = interpolate(collapsedTop, expandedTop, fraction, positionInterpolator);
        float textSize = interpolate(collapsedTextSize, expandedTextSize, fraction, textSizeInterpolator);
        CharSequence text = this.text;
        TextInputLayout layout = this.layout;
        TextPaint textPaint = this.textPaint;
        if (text != null) {
            float ellipsizedWidth;
            float newTextSize;
            // A size within 0.001 of the expanded size counts as fully expanded and uses the
            // expanded width. Any other size is ellipsized against the collapsed width and drawn
            // scaled from the collapsed size.
            if (Math.abs(textSize - expandedTextSize) < 0.001f) {
                ellipsizedWidth = expandedBounds.width();
                newTextSize = expandedTextSize;
                scale = 1.0f;
            }
            else {
                ellipsizedWidth = collapsedBounds.width();
                newTextSize = collapsedTextSize;
                if (Math.abs(textSize - newTextSize) < 0.001f) {
                    scale = 1.0f;
                }
                else {
                    scale = textSize / collapsedTextSize;
                }
            }
            boolean recalc;
            // With a zero-width target, the size and the dirty flag are left untouched, so
            // re-ellipsizing waits until the bounds have width. The one exception is a null
            // displayedText.
            if (ellipsizedWidth > 0.0f) {
                recalc = Float.compare(currentTextSize, newTextSize) != 0 || textSizeDirty;
                currentTextSize = newTextSize;
                textSizeDirty = false;
            }
            else {
                recalc = false;
            }
            if (displayedText == null || recalc) {
                textPaint.setTextSize(currentTextSize);
                CharSequence ellipsized = TextUtils.ellipsize(this.text, textPaint, ellipsizedWidth, TextUtils.TruncateAt.END);
                if (displayedText == null || !displayedText.equals(ellipsized)) {
                    displayedText = ellipsized;
                }
                WeakHashMap viewMap = ViewRegistry.viewMap;
                // isRtl is refreshed only on passes that re-ellipsize, and it feeds the gravity
                // resolution in calculateBaseOffsets. A result of 1 is the RTL layout direction.
                isRtl = LayoutDirectionHelper.getLayoutDirection(layout) == 1;
            }
            WeakHashMap viewMap = ViewRegistry.viewMap;
            LayoutInvalidator.postInvalidateOnAnimation(layout);
        }
        int expandedColor = this.expandedColor;
        int collapsedColor = this.collapsedColor;
        // Blends each ARGB channel linearly by fraction. For example, alpha 255 expanded and 0
        // collapsed at fraction 0.25 gives 63.75, which is truncated to 63. Equal colors skip the
        // math.
        if (expandedColor != collapsedColor) {
            float inverseFraction = 1.0f - fraction;
            float alpha = Color.alpha(expandedColor) * fraction + Color.alpha(collapsedColor) * inverseFraction;
            float red = Color.red(expandedColor) * fraction + Color.red(collapsedColor) * inverseFraction;
            float green = Color.green(expandedColor) * fraction + Color.green(collapsedColor) * inverseFraction;
            float blue = Color.blue(expandedColor) * fraction + Color.blue(collapsedColor) * inverseFraction;
            textPaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
        }
        else {
            textPaint.setColor(expandedColor);
        }
        WeakHashMap viewMap = ViewRegistry.viewMap;
        LayoutInvalidator.postInvalidateOnAnimation(layout);
    }

    public final void calculateBoundsValid() {
        boolean status;
        Rect expandedBounds = this.expandedBounds;
        Rect collapsedBounds = this.collapsedBounds;
        // Valid only when all four sizes are positive; an empty rectangle in either state marks
        // the bounds invalid.
        if (!(expandedBounds.width() > 0 && expandedBounds.height() > 0 && collapsedBounds.width() > 0) || collapsedBounds.height() <= 0) {
            status = false;
        }
        else {
            status = true;
        }
        isBoundsValid = status;
    }

    public final void calculateBaseOffsets() {
        View layout = this.layout;
        // Does nothing until the layout has positive width and height, so neither the anchors nor
        // calculate are updated before then.
        if (layout.getHeight() > 0 && layout.getWidth() > 0) {
            Paint textPaint = this.textPaint;
            textPaint.setTextSize(expandedTextSize);
            CharSequence displayedText = this.displayedText;
            // Widths come from displayedText, which calculate fills. Before the first calculate
            // with text, it is null and both widths are 0, so right-aligned and centered anchors
            // fall exactly on the right edge and the center.
            float collapsedWidth = 0.0f;
            float expandedWidth;
            if (displayedText != null) {
                expandedWidth = textPaint.measureText(displayedText, 0, displayedText.length());
            } else {
                expandedWidth = 0.0f;
            }
            int expandedAbsoluteGravity = Gravity.getAbsoluteGravity(expandedGravity, isRtl ? 1 : 0);
            int expandedVertical = expandedAbsoluteGravity & 0x70;
            Rect expandedBounds = this.expandedBounds;
            // 48 is Gravity.TOP, which puts the baseline one ascent below the top. 80 is BOTTOM,
            // which puts the baseline on the bottom edge. Any other value centers the text on the
            // bounds.
            if (expandedVertical != 48) {
                if (expandedVertical != 80) {
                    // Shifts the baseline so the span from ascent to descent is centered. With
                    // ascent -12 and descent 4, the offset is 16/2 - 4 = 4 below centerY.
                    float textOffset = (textPaint.descent() - textPaint.ascent()) / 2.0f - textPaint.descent();
                    expandedTop = expandedBounds.centerY() + textOffset;
                }
                else {
                    expandedTop = expandedBounds.bottom;
                }
            }
            else {
                expandedTop = expandedBounds.top - textPaint.ascent();
            }
            int expandedHorizontal = expandedAbsoluteGravity & 7;
            // Horizontal 1 is CENTER_HORIZONTAL and 5 is RIGHT. Any other value, LEFT included,
            // anchors at the left edge.
            if (expandedHorizontal != 1) {
                if (expandedHorizontal != 5) {
                    expandedLeft = expandedBounds.left;
                }
                else {
                    expandedLeft = expandedBounds.right - expandedWidth;
                }
            }
            else {
                expandedLeft = expandedBounds.centerX() - expandedWidth / 2.0f;
            }
            // The paint stays at the collapsed size after this. calculate sets the size again only
            // on passes that re-ellipsize.
            textPaint.setTextSize(collapsedTextSize);
            CharSequence collapsedText = this.displayedText;
            if (collapsedText != null) {
                collapsedWidth = textPaint.measureText(collapsedText, 0, collapsedText.length());
            }
            int collapsedAbsoluteGravity = Gravity.getAbsoluteGravity(collapsedGravity, isRtl ? 1 : 0);
            int collapsedVertical = collapsedAbsoluteGravity & 0x70;
            Rect collapsedBounds = this.collapsedBounds;
            if (collapsedVertical != 48) {
                if (collapsedVertical != 80) {
                    float textOffset = (textPaint.descent() - textPaint.ascent()) / 2.0f - textPaint.descent();
                    collapsedTop = collapsedBounds.centerY() + textOffset;
                }
                else {
                    collapsedTop = collapsedBounds.bottom;
                }
            }
            else {
                collapsedTop = collapsedBounds.top - textPaint.ascent();
            }
            int collapsedHorizontal = collapsedAbsoluteGravity & 7;
            if (collapsedHorizontal != 1) {
                if (collapsedHorizontal != 5) {
                    collapsedLeft = collapsedBounds.left;
                }
                else {
                    collapsedLeft = collapsedBounds.right - collapsedWidth;
                }
            }
            else {
                collapsedLeft = collapsedBounds.centerX() - collapsedWidth / 2.0f;
            }
            // Any cached bitmap of the label is recycled and cleared before recalculating with the
            // new anchors.
            Bitmap textBitmap = this.textBitmap;
            if (textBitmap != null) {
                textBitmap.recycle();
                this.textBitmap = null;
            }
            calculate();
        }
    }

    public final void setExpansionFraction(float expandFraction) {
        // Clamps to 0..1, so an overshooting animator value of 1.3 is stored as 1.
        if (expandFraction < 0.0f) {
            expandFraction = 0.0f;
        }
        else if (expandFraction > 1.0f) {
            expandFraction = 1.0f;
        }
        // Float.compare skips calculate when the clamped value equals the current one, so repeated
        // frames at the end of an animation do no work.
        if (Float.compare(expandFraction, this.expandFraction) != 0) {
            this.expandFraction = expandFraction;
            calculate();
        }
    }
}
