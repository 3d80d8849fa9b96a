/*
 * Corner size that ignores the bounds and returns the fixed size given at construction.
 */
package app.util;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements Request2 {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return this.size;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        // Equal exactly when the other object is an AbsoluteCornerSize whose float size compares
        // == to this one.
        return this.size == ((AbsoluteCornerSize)obj).size;
    }

    public int hashCode() {
    return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
