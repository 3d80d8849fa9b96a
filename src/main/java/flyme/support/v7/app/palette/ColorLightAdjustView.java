/*
 * Horizontal brightness slider: a gradient bar between 6% and 94% of the width, tinted end pieces,
 * a ringed thumb and a pill-shaped outline. Dragging maps the thumb's x to a position from 0 to 1
 * and sends 1 minus that position to every registered listener as brightness. A color broadcast
 * through the registry moves the thumb to that color's HSV value. The view adds itself to the
 * shared registry in its constructor.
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

class ColorLightAdjustView extends android.view.View implements ColorChangeListener {

    /**
     * Two gradient stops, which the shader stretches from leftEdge to rightEdge; CLAMP repeats the
     * end colors beyond them.
     */
    public final int[] gradientColors = new int[]{-1, -16777216};
    public final android.graphics.Paint barPaint;
    public final android.graphics.Paint thumbPaint;
    public final android.graphics.Paint outlinePaint;
    public float thumbX;
    public int centerY;
    public final int thumbRadius;
    public int leftEdge;
    public int rightEdge;
    public int range;
    public final android.graphics.drawable.Drawable leftDrawable;
    public final android.graphics.drawable.Drawable rightDrawable;

    public ColorLightAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);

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
        // Starting thumb spot, 8dp plus the thumb radius from the left edge, used until a color
        // arrives or the user drags.
        this.thumbX = (float) ((int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 8) + this.thumbRadius);
        this.leftDrawable = this.getContext().getDrawable(R.drawable.color_adjust_view_left_space_bkg);
        this.rightDrawable = this.getContext().getDrawable(R.drawable.color_adjust_view_right_space_bkg);
        ColorListenerRegistry.getInstance().items.add(this);
    }

    @Override
    public final void onColorChanged(int color) {
        // The end pieces get the same two colors as the gradient stops, so they look like a
        // continuation of the bar.
        this.leftDrawable.setTint(-1);
        this.rightDrawable.setTint(-16777216);
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        // the bar runs from bright on the left to dark on the right
        this.thumbX = (1.0F - hsv[2]) * (float) this.range + (float) this.leftEdge;
        // Worked example: width 500 gives leftEdge 30 and range 440, so a color with value 0.25
        // puts the thumb at 0.75 * 440 + 30 = 360. These clamps keep the thumb between the edges.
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

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar fills only leftEdge to rightEdge, and the drawables cover the strips outside it.
        // The thumb ring and the outlines on both edges of its stroke are drawn last, on top.
        canvas.drawRect((float) this.leftEdge, 0.0F, (float) this.rightEdge, (float) this.getHeight(), this.barPaint);
        this.leftDrawable.setBounds(0, 0, this.leftEdge, this.getHeight());
        this.leftDrawable.draw(canvas);
        this.rightDrawable.setBounds(this.rightEdge, 0, this.getWidth(), this.getHeight());
        this.rightDrawable.draw(canvas);
        canvas.drawCircle(this.thumbX, (float) this.centerY, (float) this.thumbRadius, this.thumbPaint);
        canvas.drawCircle(this.thumbX, (float) this.centerY, (float) this.thumbRadius + this.thumbPaint.getStrokeWidth() / (float) 2, this.outlinePaint);
        canvas.drawCircle(this.thumbX, (float) this.centerY, (float) this.thumbRadius - this.thumbPaint.getStrokeWidth() / (float) 2, this.outlinePaint);
        // Inset by the outline width, with a corner radius of half the height, so the border of
        // the whole view is a pill.
        canvas.drawRoundRect(this.outlinePaint.getStrokeWidth(), this.outlinePaint.getStrokeWidth(), (float) this.getWidth() - this.outlinePaint.getStrokeWidth(), (float) this.getHeight() - this.outlinePaint.getStrokeWidth(), (float) (this.getHeight() / 2), (float) (this.getHeight() / 2), this.outlinePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All three are recomputed from the width on each resize. Integer truncation can make
        // rightEdge - leftEdge one more than range: width 333 gives range 293, leftEdge 19 and
        // rightEdge 313. This is why the touch code clamps its position to at most 1.
        this.range = (int) ((double) this.getWidth() * 0.88D);
        this.leftEdge = (int) ((double) this.getWidth() * 0.06D);
        this.rightEdge = (int) ((double) this.getWidth() * 0.94D);
        // The shader is built only once the view has a width; at width 0 both edges are 0 and the
        // gradient would have no span.
        if (this.getWidth() > 0) {
            Shader barShader = new LinearGradient((float) this.leftEdge, 0.0F, (float) this.rightEdge, 0.0F, this.gradientColors, null, Shader.TileMode.CLAMP);
            this.barPaint.setShader(barShader);
        }

        this.centerY = h / 2;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from intercepting the rest of this gesture.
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

                // Worked example: with leftEdge 30 and range 440, a thumb at 360 gives position
                // 0.75, which is sent as brightness 0.25.
                float position = Math.max(0.0F, Math.min(1.0F, (this.thumbX - (float) this.leftEdge) / (float) this.range));

                ArrayList listeners = ColorListenerRegistry.getInstance().items;
                int size = listeners.size();
                for (int index = 0; index < size; index++) {
                    ColorChangeListener listener = (ColorChangeListener) listeners.get(index);
                    listener.onBrightnessChanged(1.0F - position);
                }

                this.invalidate();
        }

        // Every event is consumed, so the later moves of a gesture keep arriving here.
        return true;
    }
}
