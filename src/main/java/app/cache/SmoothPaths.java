/*
 * Builds closed, corner-smoothed rectangle paths and caches them by SmoothPathParams. Empty sizes
 * give a plain rectangle, and an oversized radius with the flag set gives a native rounded
 * rectangle. Otherwise seven points are computed for the top-left corner and mirrored about the
 * center to trace the other corners, and callers always get a fresh Path.
 */
package app.cache;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import actions.TypedWrapper;
import kotlin.internal.ProgressionUtilKt;
import kotlin.ranges.RangesKt;

public abstract class SmoothPaths {
    public static final DeviceLruCache pathCache = new DeviceLruCache(100);
    /**
     * Transparent anti-aliased paint whose CLEAR mode erases whatever it is drawn over.
     */
    public static final Paint clearPaint;

    static {
        Paint paint = new Paint();
        paint.setColor(0);
        PorterDuff.Mode mode = PorterDuff.Mode.CLEAR;
        paint.setXfermode(new PorterDuffXfermode(mode));
        paint.setAntiAlias(true);
        clearPaint = paint;
    }

    public static final Path createSmoothPath(float left, float top, float right, float bottom, float smoothness,
            float radius, boolean useNativeRoundCorner) {
        Path path = new Path();
        SmoothPathParams smoothPathParams = new SmoothPathParams(left, top, right, bottom, smoothness, radius,
                useNativeRoundCorner);
        DeviceLruCache deviceLruCache = pathCache;
        Path cachedPath = (Path) deviceLruCache.get(smoothPathParams);
        if (cachedPath != null) {
            // A hit copies the cached geometry into a new Path, so callers may change the result
            // without touching the cache entry.
            path.addPath(cachedPath);
            return path;
        }
        // The entry is stored before the geometry is built, and this same object is filled in
        // below, so the cache ends up holding the finished path.
        deviceLruCache.put(smoothPathParams, path);
        float width = right - left;
        float height = bottom - top;
        // A zero or negative width or height, such as left 10 and right 10, yields just the
        // rectangle.
        if ((!(width <= 0.0f) && !(height <= 0.0f) ? 0 : 1) != 0) {
            path.addRect(left, top, right, bottom, Path.Direction.CW);
            return new Path(path);
        }
        // Example: 100 by 60 with smoothness 0.6 gives a limit of 18.75, so radius 20 with the
        // flag set draws a plain rounded rectangle.
        if ((useNativeRoundCorner && radius > maxRadius(width, height, smoothness) ? 1 : 0) != 0) {
            path.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CW);
            return new Path(path);
        }
        float centerX = (left + right) / 2.0f;
        float centerY = (top + bottom) / 2.0f;
        TypedWrapper typedWrapper = new TypedWrapper(3, false);
        // Curve points of the top-left corner; the other corners are mirrored from them
        float[] points = new float[14];
        typedWrapper.target = points;
        points[0] = 0.0f;
        points[1] = (smoothness * radius) + radius;
        points[2] = 0.0f;
        points[3] = (float) ((radius * (-Math.tan((15 * 3.141592653589793d) / 180.0f))) + radius);
        double d = (45 * 3.141592653589793d) / 180.0f;
        double r = radius;
        double cosPart = Math.cos(d) * r;
        double tanPart = Math.tan((14 * 3.141592653589793d) / 180.0f) * Math.cos(d) * r;
        points[4] = (float) (-(tanPart + cosPart) + r);
        points[5] = (float) (-(cosPart - tanPart) + r);
        points[6] = (float) ((Math.cos(d) * (-radius)) + radius);
        points[7] = (float) ((Math.sin(d) * (-radius)) + radius);
        points[8] = points[5];
        points[9] = points[4];
        points[10] = points[3];
        points[11] = points[2];
        points[12] = points[1];
        points[13] = points[0];
        // Kotlin's helper gives 12 for 0..13 step 2, so the loop visits indices 0 to 12 and shifts
        // each pair by left and top.
        int progressionLastElement = ProgressionUtilKt.getProgressionLastElement(0, 13, 2);
        if (progressionLastElement >= 0) {
            int index = 0;
            while (true) {
                points[index] += left;
                points[index + 1] += top;
                if (index == progressionLastElement) {
                    break;
                }
                index += 2;
            }
        }
        path.moveTo(((float[]) typedWrapper.target)[0], ((float[]) typedWrapper.target)[1]);
        typedWrapper.applyCubicPath(path);
        Matrix matrix = new Matrix();
        // Translate to the center, flip x, translate back: this mirrors the points across the
        // vertical center line, and mapPoints rewrites the array in place.
        matrix.postTranslate(-centerX, -centerY);
        matrix.postScale(-1.0f, 1.0f);
        matrix.postTranslate(centerX, centerY);
        matrix.mapPoints((float[]) typedWrapper.target);
        typedWrapper.transposeMatrix();
        path.lineTo(((float[]) typedWrapper.target)[0], ((float[]) typedWrapper.target)[1]);
        typedWrapper.applyCubicPath(path);
        typedWrapper.transposeMatrix();
        matrix.reset();
        // Flipping y mirrors the already mirrored points across the horizontal center line, giving
        // the bottom-right corner.
        matrix.postTranslate(-centerX, -centerY);
        matrix.postScale(1.0f, -1.0f);
        matrix.postTranslate(centerX, centerY);
        matrix.mapPoints((float[]) typedWrapper.target);
        float[] mirroredPoints = (float[]) typedWrapper.target;
        path.lineTo(mirroredPoints[0], mirroredPoints[1]);
        typedWrapper.applyCubicPath(path);
        matrix.reset();
        matrix.postTranslate(-centerX, -centerY);
        matrix.postScale(-1.0f, 1.0f);
        matrix.postTranslate(centerX, centerY);
        matrix.mapPoints((float[]) typedWrapper.target);
        typedWrapper.transposeMatrix();
        path.lineTo(((float[]) typedWrapper.target)[0], ((float[]) typedWrapper.target)[1]);
        typedWrapper.applyCubicPath(path);
        path.close();
        return new Path(path);
    }

    public static float maxRadius(float width, float height, float smoothness) {
        float min = Math.min(width, height);
        // The limit is the smaller side, capped at half of it over one plus smoothness. For 100 by
        // 60 and 0.6 that is 30 / 1.6 = 18.75.
        return RangesKt.coerceAtMost(min, (min / 2.0f) / (smoothness + 1.0f));
    }
}
