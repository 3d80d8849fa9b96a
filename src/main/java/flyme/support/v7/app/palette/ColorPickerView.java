/*
 * Circular hue picker: a sweep-gradient ring of hues with a draggable thumb, and a filled disc in
 * the middle that shows the chosen color. The ring angle fixes the hue in currentColor at full
 * saturation and value. Saturation and brightness arrive from the sliders through the shared
 * registry and are combined in only for the disc. A drag on the ring updates the disc and
 * broadcasts the combined color to every registered listener. Posted tasks set the default or
 * preset state.
 */
package flyme.support.v7.app.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import app.cache.FlymeCompat;

import com.meizu.earphone.R;

class ColorPickerView extends android.view.View implements ColorChangeListener {
    public static final int INIT_MARK = 0;
    public final android.graphics.Paint huePaint;
    public final android.graphics.Paint thumbPaint;
    public final int thumbRadius;
    public final android.graphics.Paint outlinePaint;
    public final int[] hueColors;
    public final android.graphics.Paint centerPaint;
    public final int centerRadius;
    public float thumbX;
    public float thumbY;
    public int centerX;
    public int centerY;
    public int radius;
    public boolean dragging = false;
    /**
     * Pure hue picked on the ring, with saturation and value at 1. The value -1 marks it as not
     * yet set, which onSizeChanged checks so it chooses a default only once.
     */
    public int currentColor = -1;
    /**
     * Last saturation and brightness received from the sliders. Both are 1 until a slider or
     * PickColorTask changes them.
     */
    public float saturation;
    public float brightness;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int hueBandWidth = (int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 40);
        this.huePaint = new android.graphics.Paint(1);
        this.huePaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.huePaint.setStrokeWidth((float) hueBandWidth);
        this.thumbPaint = new android.graphics.Paint(1);
        this.thumbPaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.thumbPaint.setStrokeWidth((int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 4));
        this.thumbPaint.setColor(-1);
        this.thumbRadius = (int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 14);
        this.outlinePaint = new android.graphics.Paint(1);
        this.outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(FlymeCompat.dipToFloatPx(this.getContext(), (float) 1));
        this.outlinePaint.setColor(ContextCompat.getColor(this.getContext(), R.color.fd_sys_color_outline_variant_default));
        // 361 stops, so the last one, hue 360, matches the first one, hue 0, and the sweep closes
        // without a seam.
        this.hueColors = new int[361];
        for (int i = 0; i < 361; ++i) {
            this.hueColors[i] = android.graphics.Color.HSVToColor(new float[]{(float) i, 1.0F, 1.0F});
        }

        this.centerPaint = new android.graphics.Paint(1);
        this.centerPaint.setStyle(android.graphics.Paint.Style.FILL);
        this.centerRadius = (int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 45);
        // Registered here on construction. onAttachedToWindow adds it again only when it is
        // absent, so the list never holds this view twice.
        ColorListenerRegistry.getInstance().items.add(this);
        this.saturation = 1.0F;
        this.brightness = 1.0F;
    }

    @Override
    public final void onColorChanged(int color) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ColorListenerRegistry.getInstance().items.contains(this)) {
            ColorListenerRegistry.getInstance().items.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach, so broadcasts stop reaching a view that is off the window; a later
        // attach adds it back.
        ColorListenerRegistry.getInstance().items.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSaturationChanged(float saturation) {
        this.saturation = saturation;
        // Only the disc color changes: currentColor keeps the ring hue and the thumb stays where
        // it is. Example: hue 120 with saturation 0.5 and a stored brightness of 1 fills the disc
        // with a pale green.
        int color = this.currentColor;
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[1] = saturation;
        hsv[2] = this.brightness;
        int result = android.graphics.Color.HSVToColor(hsv);
        this.centerPaint.setColor(result);
        this.invalidate();
    }

    @Override
    public final void onBrightnessChanged(float brightness) {
        // Mirrors onSaturationChanged: the new value replaces brightness, and the stored
        // saturation is kept.
        this.brightness = brightness;
        int color = this.currentColor;
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[1] = this.saturation;
        hsv[2] = brightness;
        int result = android.graphics.Color.HSVToColor(hsv);
        this.centerPaint.setColor(result);
        this.invalidate();
    }

    // moves the thumb along the line through the center until it lies on the ring
    public final android.graphics.PointF computeThumbPosition(double distance) {
        // Expects distance to be the thumb's current distance from the center. deltaX / distance
        // and deltaY / distance give the direction, and radius - distance is how far the thumb
        // moves along it. Example: center (300, 300), radius 260 and thumb at (500, 300) give
        // distance 200, so thumbX grows by 60 to 560. Both fields are updated and then returned.
        float deltaY = Math.abs(this.thumbY - (float) this.centerY);
        float deltaX = Math.abs(this.thumbX - (float) this.centerX);
        this.thumbX = (float) ((double) this.thumbX + deltaX / distance * ((double) this.radius - distance) * (double) (this.thumbX > (float) this.centerX ? 1 : (this.thumbX < (float) this.centerX ? -1 : 0)));
        this.thumbY = (float) ((double) this.thumbY + deltaY / distance * ((double) this.radius - distance) * (double) (this.thumbY > (float) this.centerY ? 1 : (this.thumbY < (float) this.centerY ? -1 : 0)));
        return new PointF(this.thumbX, this.thumbY);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.radius, this.huePaint);
        canvas.drawCircle(this.thumbX, this.thumbY, (float) this.thumbRadius, this.thumbPaint);
        canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.centerRadius, this.centerPaint);
        canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.centerRadius, this.outlinePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = w / 2;
        this.centerY = h / 2;
        // The stroke is centered on the circle, so subtracting half its width keeps the band
        // inside the smaller dimension. Example: a 600 by 800 px view with an 80 px band gives
        // centerX 300 and radius 300 - 40 = 260.
        this.radius = (int) ((float) Math.min(this.centerX, this.centerY) - this.huePaint.getStrokeWidth() / 2.0F);
        this.huePaint.setShader(new SweepGradient((float) this.centerX, (float) this.centerY, this.hueColors, null));
        // Runs only on the first size change that finds no color yet. Hue 90 is chosen; cos 90° is
        // 0 and sin 90° is 1, so with y growing downward the thumb sits straight below the center.
        // The notify task is posted so that listeners receive this color later on the UI thread.
        if (this.currentColor == -1) {
            this.currentColor = android.graphics.Color.HSVToColor(new float[]{90.0F, 1.0F, 1.0F});
            this.centerPaint.setColor(this.currentColor);
            this.thumbX = (float) ((double) this.centerX + (double) this.radius * Math.cos(Math.toRadians(90.0)));
            this.thumbY = (float) ((double) this.centerY + (double) this.radius * Math.sin(Math.toRadians(90.0)));
            this.post(new PickerColorNotifyTask(this));
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        double dx;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept so that a press that misses the ring can put the thumb back where it was.
                float lastX = this.thumbX;
                float lastY = this.thumbY;
                this.thumbX = event.getX();
                this.thumbY = event.getY();
                this.getParent().requestDisallowInterceptTouchEvent(true);
                dx = Math.pow(Math.abs(this.thumbX - (float) this.centerX), 2.0D);
                dx = Math.sqrt(dx + Math.pow(Math.abs(this.thumbY - (float) this.centerY), 2.0D));
                // a drag only starts when the press lands on the hue ring
                this.dragging = !(dx < (double) ((float) this.centerX - this.huePaint.getStrokeWidth())) && !(dx > (double) this.centerX);
                // With centerX 300 and an 80 px band, only presses between 220 and 300 px from the
                // center start a drag.
                if (this.dragging) {
                    this.computeThumbPosition(dx);
                    this.invalidate();
                } else {
                    this.thumbX = lastX;
                    this.thumbY = lastY;
                }
                break;
            // Up and ACTION_MOVE (value 2) share one path, so lifting the finger also snaps the
            // thumb and broadcasts. If no drag started on the ring, nothing happens.
            case MotionEvent.ACTION_UP:
            case 2:
                if (this.dragging) {
                    this.thumbX = event.getX();
                    this.thumbY = event.getY();
                    dx = Math.pow(Math.abs(this.thumbX - (float) this.centerX), 2.0D);
                    double distance = Math.sqrt(dx + Math.pow(Math.abs(this.thumbY - (float) this.centerY), 2.0D));
                    PointF cord = this.computeThumbPosition(distance);
                    float x = cord.x;
                    float y = cord.y;
                    // atan2 returns -180 to 180 degrees with y growing downward, and adding 360 to
                    // negative angles gives 0 to 360. SweepGradient starts at the positive x axis
                    // and turns the same way, so this angle is the hue drawn under the thumb.
                    // Example: a thumb straight above the center gives -90, which becomes 270.
                    float angle = (float) Math.toDegrees(Math.atan2((double) (y - (float) (this.getHeight() / 2)), (double) (x - (float) (this.getWidth() / 2))));
                    angle = angle < 0.0F ? angle + 360.0F : angle;
                    this.currentColor = android.graphics.Color.HSVToColor(new float[]{angle, 1.0F, 1.0F});
                    float saturation = this.saturation;
                    float[] hsv = new float[3];
                    // The stored slider saturation and brightness are applied to the pure hue. The
                    // disc and the broadcast then show the full chosen color, while currentColor
                    // stays a pure hue.
                    android.graphics.Color.colorToHSV(this.currentColor, hsv);
                    hsv[1] = saturation;
                    hsv[2] = this.brightness;
                    int result = android.graphics.Color.HSVToColor(hsv);
                    float brightness = this.brightness;
                    float[] adjustedHsv = new float[3];
                    android.graphics.Color.colorToHSV(result, adjustedHsv);
                    adjustedHsv[1] = this.saturation;
                    adjustedHsv[2] = brightness;
                    result = android.graphics.Color.HSVToColor(adjustedHsv);
                    this.centerPaint.setColor(result);
                    // Every registered listener receives the combined color, so the sliders move
                    // their thumbs to match; this view's own onColorChanged does nothing.
                    ColorListenerRegistry.getInstance().notifyColorChanged(result);
                    this.invalidate();
                }
        }

        return true;
    }
}
