/*
 * Traces a corner onto the given path as one arc call followed by one straight segment.
 */
package app.util;

import androidx.annotation.NonNull;

public final class ArcCornerTreatment extends com.bumptech.glide.e {

    public ArcCornerTreatment() {
    }

    @Override
    public void h(@NonNull DataStoreImpl path, float angle, float interpolation) {
        path.addArc(0, interpolation * angle, 180.0f, 90.0f);
        // sin 0° is 0 and sin 90° is 1, so the segment ends at (interpolation*angle, 0);
        // interpolation 0.5 with angle 8 gives (4, 0).
        float zero = (float) (Math.sin(Math.toRadians(0.0f)) * interpolation * angle);
        float ninety = (float) (Math.sin(Math.toRadians(90.0f)) * interpolation * angle);
        path.lineTo(ninety, zero);
    }
}
