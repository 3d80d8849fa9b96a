/*
 * Draws a single digit that rolls over like a drum: an outgoing copy tilts away while an incoming
 * copy tilts in, both driven by the angle field from 0 to 90 degrees. Each copy uses its own
 * paint, so its opacity and blur can change with progress without touching textPaint, which is
 * used only for measuring. The mode field picks which copies are drawn and how the view is sized.
 * The constructor builds a table of blur filters and a spring-driven WheelAnimator whose value and
 * state listeners are given this view; onSizeChanged supplies the center that onDraw translates
 * around.
 */
package com.meizu.common.widget.numberwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.cache.FlymeCompat;

import widget.numberwheel.WheelStateListener;
import widget.numberwheel.WheelValueListener;

import com.meizu.earphone.R;

import spring.WheelAnimator;
import spring.SpringConfig;

import app.util.CornerSizeAdjuster;

import styleable.NumberWheelStyleable;

public class NumberWheelView extends View {
    public final Camera camera;
    public int centerX;
    public int centerY;
    /**
     * Indexed by blur radius in pixels: 40 entries, where entry 0 is null so that no mask filter
     * is applied, and entries 1 to 39 blur by their own index.
     */
    public final BlurMaskFilter[] blurFilters;
    /**
     * Rotation in degrees; onDraw maps 0 to 90 onto progress 0 to 1.
     */
    public float angle = 0.0f;
    /**
     * Always true, so the else branches in onDraw never run.
     */
    public final boolean upward = true;
    /**
     * 0 draws both copies and adds extra height, 1 draws only the outgoing copy and shrinks the
     * width as angle grows, and 2 draws nothing.
     */
    public int mode = 0;
    public final WheelAnimator scrollHelper;
    public final Paint textPaint;
    public final Paint upperPaint;
    public final Paint lowerPaint;

    public NumberWheelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        this.textPaint = paint;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, NumberWheelStyleable.attrs);
        double defaultTextSizeDp = 60.0;
        // Styleable index 1 is the text size, defaulting to 60dp, and index 0 is the color; the
        // array is recycled once both are read.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(1, FlymeCompat.dipToPx(context, defaultTextSizeDp));
        int color = obtainStyledAttributes.getColor(0, ContextCompat.getColor(context, R.color.fd_sys_color_on_surface_default));
        obtainStyledAttributes.recycle();
        paint.setTextSize(dimensionPixelSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        this.camera = new Camera();
        // The copies are made after size, alignment and color are set on paint, so both inherit
        // them.
        this.upperPaint = new Paint(paint);
        this.lowerPaint = new Paint(paint);
        // Blur filters indexed by radius; index 0 means no blur
        BlurMaskFilter[] blurMaskFilterArr = new BlurMaskFilter[40];
        this.blurFilters = blurMaskFilterArr;
        blurMaskFilterArr[0] = null;
        int i = 1;
        // Fills radii 1 to 39, then falls into the else branch, which completes construction and
        // returns.
        while (true) {
            BlurMaskFilter[] blurMaskFilterArr2 = this.blurFilters;
            if (i < blurMaskFilterArr2.length) {
                blurMaskFilterArr2[i] = new BlurMaskFilter((float) i, BlurMaskFilter.Blur.NORMAL);
                i++;
            } else {
                // Layer type 1 is LAYER_TYPE_SOFTWARE; BlurMaskFilter has no effect under hardware
                // acceleration.
                setLayerType(1, paint);
                SpringConfig springConfig = new SpringConfig();
                // The spring uses damping 0.65 and stiffness 250.
                springConfig.setDampingRatio(((float) 65) / 100.0f);
                springConfig.setStiffness(250.0f);
                WheelAnimator wheelAnimator = new WheelAnimator(new CornerSizeAdjuster());
                wheelAnimator.springConfig = springConfig;
                this.scrollHelper = wheelAnimator;
                wheelAnimator.setValueListener(new WheelValueListener(this));
                this.scrollHelper.setStateListener(new WheelStateListener(this));
                return;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mode != 2) {
            // Example: an angle of 45 gives progress 0.5, so the upper alpha is 127 and the blur
            // index is (int)(40*0.5)=20; at 90 the index is 40, which fails the range check, so
            // the previous filter stays.
            float progress = this.angle / 90.0f;
            float remaining = 1.0f - progress;
            // Outgoing digit fades out and blurs as the wheel turns
            this.upperPaint.setAlpha((int) (remaining * 255.0f));
            int upperBlur = (int) (this.blurFilters.length * progress);
            if (upperBlur < this.blurFilters.length && upperBlur >= 0) {
                this.upperPaint.setMaskFilter(this.blurFilters[upperBlur]);
            }
            canvas.save();
            this.camera.save();
            float currentAngle = this.angle;
            // The outgoing copy is skipped once angle passes 90, while the save and restore calls
            // still pair up.
            if (currentAngle <= 90.0f) {
                if (this.upward) {
                    this.camera.rotateX(currentAngle);
                    canvas.translate((float) this.centerX, ((float) this.centerY) - this.angle);
                } else {
                    this.camera.rotateX(-currentAngle);
                    canvas.translate((float) this.centerX, ((float) this.centerY) + this.angle);
                }
                this.camera.applyToCanvas(canvas);
                // The baseline sits at centerY/2 below the translated origin.
                canvas.drawText(String.valueOf(0), 0.0f, ((float) this.centerY) / 2.0f, this.upperPaint);
            }
            this.camera.restore();
            canvas.restore();
            if (this.mode != 1) {
                // Incoming digit fades in and sharpens as the wheel turns
                this.lowerPaint.setAlpha((int) (progress * 255.0f));
                int lowerBlur = (int) (remaining * this.blurFilters.length);
                if (lowerBlur >= 0 && lowerBlur < this.blurFilters.length) {
                    this.lowerPaint.setMaskFilter(this.blurFilters[lowerBlur]);
                }
                canvas.save();
                this.camera.save();
                if (this.upward) {
                    // At angle 0 the incoming copy is rotated -90 degrees, so it is edge-on, and
                    // it is pushed 90 pixels below center; at 90 it is flat and centered.
                    this.camera.rotateX((this.angle / 90.0f * 90.0f) + -90.0f);
                    canvas.translate((float) this.centerX, ((float) this.centerY) + (90.0f - this.angle));
                } else {
                    this.camera.rotateX(90.0f - (this.angle / 90.0f * 90.0f));
                    canvas.translate((float) this.centerX, ((float) this.centerY) - (90.0f - this.angle));
                }
                this.camera.applyToCanvas(canvas);
                canvas.drawText(String.valueOf(0), 0.0f, ((float) this.centerY) / 2.0f, this.lowerPaint);
                this.camera.restore();
                canvas.restore();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is the larger of the width of "9" and the suggested minimum; the height is
        // ascent to descent.
        float max = (float) Math.max(this.textPaint.measureText(String.valueOf(9)), getSuggestedMinimumWidth());
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        float max2 = (float) Math.max(fontMetrics.descent - fontMetrics.ascent, getSuggestedMinimumHeight());
        if (this.mode != 0) {
            // Example: an angle of 45 halves the width; the ratio is capped at 1, so angles of 90
            // or more give width 0.
            setMeasuredDimension((int) (max * (1.0f - Math.min(this.angle / 90.0f, 1.0f))), (int) max2);
        } else {
            // Mode 0 adds 30dp of height to the text height.
            setMeasuredDimension((int) max, ((int) max2) + FlymeCompat.dipToPx(getContext(), 30.0d));
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Integer halves of the new size, which onDraw uses as its translation origin.
        this.centerX = width / 2;
        this.centerY = height / 2;
    }

    public void setTextColor(int color) {
        this.textPaint.setColor(color);
        this.upperPaint.setColor(color);
        this.lowerPaint.setColor(color);
        // Color does not affect measurement, so only a redraw is requested.
        invalidate();
    }

    public void setTextSize(int size) {
        this.textPaint.setTextSize((float) size);
        this.upperPaint.setTextSize((float) size);
        this.lowerPaint.setTextSize((float) size);
        // Size changes the measured width and height, so layout is requested again; setTypeface
        // does the same.
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        this.textPaint.setTypeface(typeface);
        this.upperPaint.setTypeface(typeface);
        this.lowerPaint.setTypeface(typeface);
        requestLayout();
    }
}
