package app.view.tree;

import androidx.core.view.WindowInsetsCompat;

/**
 * A view's window insets (WindowInsetsCompat) as the pager's insets listener reads them: the
 * system-window sides, whether they are consumed (impl), and a copy with other sides.
 */
public final class InsetsState {
    public final Impl impl;

    public static final class Impl {
        public final WindowInsetsCompat insets;

        Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        public boolean isConsumed() {
            return insets.isConsumed();
        }
    }

    public InsetsState(WindowInsetsCompat insets) {
        this.impl = new Impl(insets);
    }

    public int left() {
        return impl.insets.getSystemWindowInsetLeft();
    }

    public int top() {
        return impl.insets.getSystemWindowInsetTop();
    }

    public int right() {
        return impl.insets.getSystemWindowInsetRight();
    }

    public int bottom() {
        return impl.insets.getSystemWindowInsetBottom();
    }

    public InsetsState replace(int left, int top, int right, int bottom) {
        return new InsetsState(impl.insets.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
