/*
 * Wraps a corner size so the current offset is added to it, but passes SlideActionMapper instances
 * back unchanged.
 */
package app.util;

import androidx.annotation.NonNull;

public final class CornerSizeAdjuster implements RequestTransformer {

    public float offset;

    public CornerSizeAdjuster() {
        this.offset = 0.0f;
    }

    @Override
    @NonNull
    public Request2 adjust(@NonNull Request2 cornerSize) {
        return cornerSize instanceof SlideActionMapper ? cornerSize : new CombinedCornerSize(offset, cornerSize);
    }

    public CornerSizeAdjuster(int idy) {
    }
}
