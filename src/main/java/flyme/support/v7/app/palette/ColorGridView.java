/*
 * View that works out circle geometry from its size. On each size change it records the center, a
 * cell width of one seventh of the width, a radius 2dp inside half the width, and a clockwise
 * circle path with that radius. The constructor sets up its three antialiased paints once.
 */
package flyme.support.v7.app.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import app.cache.FlymeCompat;

class ColorGridView extends android.view.View {

    public final android.graphics.Paint fillPaint;
    public final android.graphics.Path circlePath;
    public int centerX;
    public int centerY;
    public int radius;
    public int cellSize;
    public int inset;
    public final android.graphics.Paint strokePaint;
    public final android.graphics.RectF bounds;
    public final android.graphics.Paint highlightPaint;

    public ColorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.fillPaint = new android.graphics.Paint(1);
        this.circlePath = new Path();
        this.strokePaint = new android.graphics.Paint(1);
        this.strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(FlymeCompat.dipToFloatPx(this.getContext(), (float) 4));
        this.strokePaint.setColor(-1711276033);
        this.bounds = new android.graphics.RectF();
        this.highlightPaint = new android.graphics.Paint(1);
        this.highlightPaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(FlymeCompat.dipToFloatPx(this.getContext(), (float) 4));
        this.highlightPaint.setColor(-1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Worked example: w = h = 700, with dipToFloatPx returning 4 for 2, gives centerX 350,
        // cellSize 100, radius 346 and inset 4.
        this.centerX = w / 2;
        this.centerY = h / 2;
        this.cellSize = w / 7;
        this.radius = (int) ((float) this.centerX - FlymeCompat.dipToFloatPx(this.getContext(), (float) 2));
        // The path is reset before addCircle, otherwise each resize would add one more circle to
        // the same path.
        this.circlePath.reset();
        this.circlePath.addCircle(w / 2.0F, h / 2.0F, (float) this.radius, android.graphics.Path.Direction.CW);
        this.inset = (int) FlymeCompat.dipToFloatPx(this.getContext(), (float) 2);
    }
}
