/*
 * Stand-in for the maker's flyme.support.v7.widget.ViewUtils: computeFitSystemWindowsMethod is
 * View.computeFitSystemWindows(Rect, Rect) found by reflection (null where the platform hides it).
 */
package flyme.support.v7.widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public class ViewUtils {

    public static Method computeFitSystemWindowsMethod;

    static {
        try {
            computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            computeFitSystemWindowsMethod.setAccessible(true);
        } catch (Exception e) {
            computeFitSystemWindowsMethod = null;
        }
    }
}
