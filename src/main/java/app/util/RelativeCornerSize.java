/*
 * Corner size capped by its bounds: returns the stored value, but never more than half the shorter
 * side.
 */
package app.util;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class RelativeCornerSize implements Request2 {
    public final float percent;

    public RelativeCornerSize(float percent) {
        this.percent = percent;
    }
    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Half the smaller dimension is the cap; a 100x40 rect gives 20, so percent 30 returns 20
        // while percent 12 returns 12.
        float minDimension = Math.min(bounds.width() / 2, bounds.height() / 2);
        return Math.min(percent, minDimension);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeCornerSize)) {
            return false;
        }
        RelativeCornerSize other = (RelativeCornerSize)o;
        return this.percent == other.percent;
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {Float.valueOf(percent)});
    }
}
