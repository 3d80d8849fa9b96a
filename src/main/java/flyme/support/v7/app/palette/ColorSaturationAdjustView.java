/*
 * Horizontal saturation slider laid out like the brightness slider: a gradient bar between 6% and
 * 94% of the width, tinted end pieces, a ringed thumb and a pill outline. A color broadcast
 * rebuilds the bar from that color's pure hue, with saturation rising from left to right, retints
 * the ends, and moves the thumb to the color's saturation. Dragging sends the thumb position, 0 at
 * leftEdge and 1 at leftEdge + range, to every listener as saturation. The view registers in its
 * constructor and re-registers or unregisters on attach and detach.
 */
package flyme.support.v7.app.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import app.cache.FlymeCompat;

import com.meizu.earphone.R;

import java.util.ArrayList;

class ColorSaturationAdjustView extends android.view.View implements ColorChangeListener {
    public int[] gradientColors;
    public final android.graphics.Paint barPaint;
    public final android.graphics.Paint thumbPaint;
    public final android.graphics.Paint outlinePaint;
    public float thumbX;
    public int range;
    public final int thumbRadius;
    public int leftEdge;
    public int rightEdge;
    public int centerY;
    public final android.graphics.drawable.Drawable leftDrawable;
    public final android.graphics.drawable.Drawable rightDrawable;

    public ColorSaturationAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting gradient, used until a color broadcast arrives; its shader is built once
        // onSizeChanged knows the width.
        this.gradientColors = createSaturationGradient(-65536);
        this.barPaint = new android.graphics.Paint(1);
        this.thumbPaint = new android.graphics.Paint(1);
        this.thumbPaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.thumbPaint.setStrokeWidth((int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 4));
        this.thumbPaint.setColor(-1);
        this.outlinePaint = new android.graphics.Paint(1);
        this.outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(FlymeCompat.dipToFloatPx(this.getContext(), (float) 1));
        this.outlinePaint.setColor(ContextCompat.getColor(this.getContext(), R.color.fd_sys_color_outline_variant_default));
        this.thumbRadius = (int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 14);
        this.thumbX = (float) ((int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 8) + this.thumbRadius);
        this.leftDrawable = this.getContext().getDrawable(R.drawable.color_adjust_view_left_space_bkg);
        this.rightDrawable = this.getContext().getDrawable(R.drawable.color_adjust_view_right_space_bkg);
        ColorListenerRegistry.getInstance().items.add(this);
    }

    @Override
    public final void onColorChanged(int color) {
        // The gradient, end tints and thumb are all redone for each broadcast color. The bar
        // ignores the color's own value and always spans its pure hue from saturation 0 to 1.
        this.gradientColors = createSaturationGradient(pureHue(color));
        int leftColor = pureHue(color);
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(leftColor, hsv);
        // The left end takes saturation 0 and the right end saturation 1 of the pure hue, matching
        // the first and last gradient entries.
        hsv[1] = 0.0F;
        leftColor = android.graphics.Color.HSVToColor(hsv);
        int rightColor = pureHue(color);
        float[] rightHsv = new float[3];
        android.graphics.Color.colorToHSV(rightColor, rightHsv);
        rightHsv[1] = 1.0F;
        rightColor = android.graphics.Color.HSVToColor(rightHsv);
        this.leftDrawable.setTint(leftColor);
        this.rightDrawable.setTint(rightColor);
        // Rebuilds the shader from the new gradientColors. Before the first layout the width is 0
        // and this does nothing, which leaves the shader to onSizeChanged.
        this.applyGradient();
        float[] colorHsv = new float[3];
        android.graphics.Color.colorToHSV(color, colorHsv);
        // Worked example: width 500 gives leftEdge 30 and range 440, so saturation 0.5 puts the
        // thumb at 250.
        this.thumbX = colorHsv[1] * (float) this.range + (float) this.leftEdge;
        if (this.thumbX <= (float) this.leftEdge) {
            this.thumbX = (float) this.leftEdge;
        }

        if (this.thumbX >= (float) this.rightEdge) {
            this.thumbX = (float) this.rightEdge;
        }

        this.invalidate();
    }

    @Override
    public final void onSaturationChanged(float saturation) {
    }

    @Override
    public final void onBrightnessChanged(float brightness) {
    }

    // 256 steps of saturation from 0 to 1 for the hue and value of the given color
    public static int[] createSaturationGradient(int baseColor) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(baseColor, hsv);
        int[] colors = new int[256];

        for (int i = 0; i < 256; ++i) {
            // 0.003921569 is 1/255, so entry 0 has saturation 0, entry 255 has 1 and entry 128
            // about 0.502. Hue and value stay those of baseColor.
            hsv[1] = (float) i * 0.003921569F;
            colors[i] = android.graphics.Color.HSVToColor(hsv);
        }

        return colors;
    }

    /**
     * Keeps only the hue and forces saturation and value to 1; a dark, greyish blue, for example,
     * comes back as a fully saturated, full-value blue.
     */
    public static int pureHue(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[1] = 1.0F;
        hsv[2] = 1.0F;
        return android.graphics.Color.HSVToColor(hsv);
    }

    public final void applyGradient() {
        // Skipped while the width is 0, when both edges are still 0.
        if (this.getWidth() > 0) {
            LinearGradient gradient = new LinearGradient((float) this.leftEdge, 0.0F, (float) this.rightEdge, 0.0F, this.gradientColors, null, Shader.TileMode.CLAMP);
            this.barPaint.setShader(gradient);
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bar, end pieces, then the thumb with outlines on both edges of its stroke, then a pill
        // border inset by the outline width with a corner radius of half the height.
        canvas.drawRect((float) this.leftEdge, 0.0F, (float) this.rightEdge, (float) this.getHeight(), this.barPaint);
        this.leftDrawable.setBounds(0, 0, this.leftEdge, this.getHeight());
        this.leftDrawable.draw(canvas);
        this.rightDrawable.setBounds(this.rightEdge, 0, this.getWidth(), this.getHeight());
        this.rightDrawable.draw(canvas);
        canvas.drawCircle(this.thumbX, (float) this.centerY, (float) this.thumbRadius, this.thumbPaint);
        canvas.drawCircle(this.thumbX, (float) this.centerY, (float) this.thumbRadius + this.thumbPaint.getStrokeWidth() / (float) 2, this.outlinePaint);
        canvas.drawCircle(this.thumbX, (float) this.centerY, (float) this.thumbRadius - this.thumbPaint.getStrokeWidth() / (float) 2, this.outlinePaint);
        canvas.drawRoundRect(this.outlinePaint.getStrokeWidth(), this.outlinePaint.getStrokeWidth(), (float) this.getWidth() - this.outlinePaint.getStrokeWidth(), (float) this.getHeight() - this.outlinePaint.getStrokeWidth(), (float) (this.getHeight() / 2), (float) (this.getHeight() / 2), this.outlinePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on each resize. Truncation can leave rightEdge - leftEdge one more than range
        // (width 333 gives 293, 19 and 313), which the clamp on the touch position absorbs.
        this.range = (int) ((double) this.getWidth() * 0.88D);
        this.leftEdge = (int) ((double) this.getWidth() * 0.06D);
        this.rightEdge = (int) ((double) this.getWidth() * 0.94D);
        // Rebuilt here because the edges have just changed, and the shader may never have been
        // built while the width was 0.
        this.applyGradient();
        this.centerY = h / 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ArrayList listeners = ColorListenerRegistry.getInstance().items;
        // The constructor has already added this view, so the check avoids a second entry and the
        // duplicate callbacks it would cause.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal on detach stops broadcasts from reaching a view that is off the window.
        ColorListenerRegistry.getInstance().items.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                // a press is tracked like a move
            case 2:
                this.thumbX = event.getX();
                if (this.thumbX <= (float) this.leftEdge) {
                    this.thumbX = (float) this.leftEdge;
                }

                if (this.thumbX >= (float) this.rightEdge) {
                    this.thumbX = (float) this.rightEdge;
                }

                // Example: leftEdge 30 and range 440 with the thumb at 250 sends saturation 0.5.
                // Unlike the brightness slider, the value is not inverted.
                float position = Math.max(0.0F, Math.min(1.0F, (this.thumbX - (float) this.leftEdge) / (float) this.range));

                ArrayList listeners = ColorListenerRegistry.getInstance().items;
                int size = listeners.size();
                for (int index = 0; index < size; index++) {
                    ColorChangeListener listener = (ColorChangeListener) listeners.get(index);
                    listener.onSaturationChanged(position);
                }

                this.invalidate();
        }

        // Every event is consumed, so the later moves of a gesture still arrive.
        return true;
    }
}
