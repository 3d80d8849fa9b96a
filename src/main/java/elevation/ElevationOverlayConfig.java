/*
 * Reads elevation overlay settings from the context's theme once, at construction: whether
 * overlays are on, the overlay, accent and surface colours, and the screen density. Attributes
 * that are missing fall back to false and transparent, so the object is always fully set.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.material.color.MaterialColors;
import com.meizu.earphone.R;
import com.meizu.update.ViewUtils;

/**
 * 阴影遮罩相关配置信息，包括是否遮罩，阴影颜色，高亮颜色，表面颜色，设备密度
 */
public final class ElevationOverlayConfig {

    /**
     * 是否启用阴影
     */
    public final boolean overlayEnabled;

    /**
     * 阴影颜色
     */
    @ColorInt
    public final int overlayColor;

    /**
     * 高亮颜色
     */
    @ColorInt
    public final int overlayAccentColor;

    /**
     * 表面颜色
     */
    @ColorInt
    public final int surfaceColor;

    /**
     * 设备密度
     */
    public final float density;

    /**
     * 0.02 × 255 = 5.1, rounded to 5: a 2% alpha on the 0 to 255 scale.
     */
    public static final int DEFAULT_ROUNDED_VALUE = (int) Math.round(0.02 * 255);

    public ElevationOverlayConfig(@NonNull Context context) {
        overlayEnabled = ViewUtils.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        overlayColor = MaterialColors.getColor(
                context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
        overlayAccentColor = MaterialColors.getColor(
                context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT);
        surfaceColor =
                MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
        // Density converts dp to pixels; for example, 2.75 means 1 dp is 2.75 px.
        density = context.getResources().getDisplayMetrics().density;
    }

}
