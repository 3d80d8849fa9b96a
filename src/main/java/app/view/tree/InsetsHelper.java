package app.view.tree;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Applies insets to a view itself (applyInsets) or dispatches them down its tree (dispatchInsets).
 */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static InsetsState applyInsets(View view, InsetsState insets) {
        return new InsetsState(ViewCompat.onApplyWindowInsets(view, insets.impl.insets));
    }

    public static InsetsState dispatchInsets(View view, InsetsState insets) {
        return new InsetsState(ViewCompat.dispatchApplyWindowInsets(view, insets.impl.insets));
    }
}
