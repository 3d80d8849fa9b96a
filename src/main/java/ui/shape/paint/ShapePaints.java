/*
 * Computes shadowColor as opaque black (-16777216 is 0xFF000000) with its alpha replaced by 68 of
 * 255, and applies it to a shadow paint.
 */
package ui.shape.paint;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShapePaints {

    public final int shadowColor;

    public ShapePaints() {
        new Path();
        Paint paint = new Paint();
        Paint shadowPaint = new Paint();
        shadowColor = ColorUtils.setAlphaComponent(-16777216, 68);
        ColorUtils.setAlphaComponent(-16777216, 20);
        ColorUtils.setAlphaComponent(-16777216, 0);
        shadowPaint.setColor(shadowColor);
        paint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        Paint fillPaint = new Paint(4);
        fillPaint.setStyle(Paint.Style.FILL);
        new Paint(fillPaint);
    }
}
