/*
 * Wraps a context in the theme overlay named by a view's attributes or default style. It then
 * reapplies any theme set directly on the view, so that theme takes precedence over the overlay.
 */
package theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.meizu.earphone.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {
    public static final int[] themeAttrs;
    public static final int[] overlayAttrs;

    static {
        themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
        overlayAttrs = new int[]{R.attr.materialThemeOverlay};
    }

    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int themeResId = a.getResourceId(0, 0);
        a.recycle();
        // Only an androidx ContextThemeWrapper already carrying this exact overlay counts as
        // wrapped, which keeps the same overlay from being stacked again.
        boolean isCurrentOverlay = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == themeResId;
        if (themeResId == 0 || isCurrentOverlay) {
            return context;
        }
        ContextThemeWrapper themeContextWrapper = new ContextThemeWrapper(context, themeResId);
        // No default style is given here, so only a theme written directly in the view's
        // attributes is reapplied.
        TypedArray a2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resId = a2.getResourceId(0, 0);
        int appThemeResId = a2.getResourceId(1, 0);
        a2.recycle();
        // Prefer android:theme, fall back to the app's theme attribute
        if (resId == 0) {
            resId = appThemeResId;
        }
        if (resId != 0) {
            // Passing true lets this theme's values replace the ones the overlay already set.
            themeContextWrapper.getTheme().applyStyle(resId, true);
        }
        return themeContextWrapper;
    }
}
