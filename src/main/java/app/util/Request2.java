package app.util;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * A corner size: the radius of a shape's corner for the given bounds.
 */
public interface Request2 {
    float getCornerSize(@NonNull RectF bounds);
}
