/*
 * Animation that feeds 1 minus the interpolated time into the layout's setAnimationProgress.
 */
package ui.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout swipeLayout;

    public SwipeProgressAnimation(SwipeRefreshLayout layout) {
        this.swipeLayout = layout;
    }

    @Override
    public final void applyTransformation(float progress, Transformation transformation) {
        // Reversing time makes the progress run from 1 down to 0: a quarter of the way in gives
        // 0.75, and halfway gives 0.5.
        float floatProgress = 1.0F - progress;
        swipeLayout.setAnimationProgress(floatProgress);
    }
}
