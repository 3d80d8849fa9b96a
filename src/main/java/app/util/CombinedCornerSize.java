/*
 * Corner size that adds a fixed adjustment to another corner size's result and clamps the sum at
 * zero.
 */
package app.util;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class CombinedCornerSize implements Request2 {
    public final Request2 wrapped;
    public final float adjustment;

    public CombinedCornerSize(float adjustment, @NonNull Request2 wrapped) {
        // Flattens nested combined sizes into a single wrapper with the summed adjustment
        while (wrapped instanceof CombinedCornerSize) {
            // For example, new CombinedCornerSize(2, new CombinedCornerSize(3, base)) ends with
            // adjustment 5 around base, so a wrapper never holds another wrapper.
            adjustment += ((CombinedCornerSize) wrapped).adjustment;
            wrapped = ((CombinedCornerSize) wrapped).wrapped;
        }
        this.wrapped = wrapped;
        this.adjustment = adjustment;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Clamping keeps a negative adjustment from producing a negative size: base 4 with
        // adjustment -6 returns 0, not -2.
        return Math.max(0, wrapped.getCornerSize(bounds) + adjustment);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CombinedCornerSize)) {
            return false;
        }
        CombinedCornerSize other = (CombinedCornerSize) o;
        // Because construction flattens nesting, new CombinedCornerSize(1, new
        // CombinedCornerSize(2, b)) equals new CombinedCornerSize(3, b).
        return wrapped.equals(other.wrapped) && adjustment == other.adjustment;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {wrapped, adjustment});
    }
}
