/*
 * Works out the size of a notification badge: a square dot when it has no text, or a box sized
 * around its text. The constructor reads size, color and corner values from resources, resolves
 * the theme's error color, and prepares an anti-aliased fill paint and a centered text paint.
 * Callers set state, text, textSize and showBorder, then call updateLayout, which writes
 * badgeWidth and badgeHeight. In the text case it also sets contentWidth, minWidth and the text
 * paint's size and color.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.meizu.earphone.R;

import app.cache.FlymeCompat;

public final class NewMessageBadge {
    public int badgeHeight;
    public int badgeWidth;
    public final RectF bounds;
    public int borderWidth;
    public final int cornerRadius;
    public final Context context;
    public int contentWidth;
    public final int errorColor;
    public final Paint fillPaint;
    public final int maxHeight;
    public final int maxWidth;
    public int minWidth;
    public int padding;
    /**
     * Used only while state is 1; a null text falls back to the dot even then.
     */
    public String text;
    public final int textColor;
    public final Rect textBounds;
    public final TextPaint textPaint;
    /**
     * In scaled pixels; updateLayout converts it with the display's scaledDensity.
     */
    public float textSize;
    public boolean showBorder = false;
    /**
     * Only the value 1 selects the text layout; any other value gives the dot.
     */
    public int state = 0;
    public int strokeColor;

    public NewMessageBadge(Context context) {
        this.context = context;
        this.maxWidth = (int) context.getResources().getDimension(R.dimen.mc_new_message_view_layout_max_width);
        this.maxHeight = (int) context.getResources().getDimension(R.dimen.mc_new_message_view_layout_max_height);
        Resources resources = context.getResources();
        this.textColor = context.getResources().getColor(R.color.fd_sys_color_on_error_default);
        this.textSize = 10.0f;
        this.cornerRadius = resources.getDimensionPixelSize(R.dimen.fd_sys_radius_corner_smooth_extra_mini);
        int resolveThemeResourceId = FlymeCompat.resolveThemeResourceId(context, R.attr.colorError);
        // A resolved id of 0 falls back to the default error color resource.
        if (resolveThemeResourceId == 0) {
            resolveThemeResourceId = R.color.fd_sys_color_error_default;
        }
        this.errorColor = context.getResources().getColor(resolveThemeResourceId);
        this.strokeColor = context.getResources().getColor(R.color.fd_sys_color_on_error_default);
        this.borderWidth = resources.getDimensionPixelSize(R.dimen.mc_new_message_view_border_width);
        this.padding = resources.getDimensionPixelSize(R.dimen.mc_new_message_view_space_large);
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint.setAntiAlias(true);
        paint.setColor(this.errorColor);
        // The same FILL style is also given to the text paint below.
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        TextPaint textPaint = new TextPaint();
        this.textPaint = textPaint;
        textPaint.setAntiAlias(true);
        textPaint.setStyle(style);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Style 0 is Typeface.NORMAL, so the bold look has to come from the family itself.
        textPaint.setTypeface(Typeface.create("SFPRO-bold", 0));
        this.textBounds = new Rect();
        this.bounds = new RectF();
    }

    public final void updateLayout() {
        int radius;
        int width;
        int height;
        // Without text the badge is a dot sized by the corner radius
        if (this.state != 1 || this.text == null) {
            // A border adds borderWidth to the radius, so a corner radius of 4 with a border of 1
            // gives a 10 by 10 dot.
            if (this.showBorder) {
                radius = this.cornerRadius + this.borderWidth;
            } else {
                radius = this.cornerRadius;
            }
            int size = radius * 2;
            this.badgeHeight = size;
            this.badgeWidth = size;
            return;
        }
        float f = this.textSize;
        Context context = this.context;
        // Converts sp to px and rounds half up: 10 sp at scaledDensity 3 gives 30.5, truncated to
        // 30.
        float textSizePx = (float) ((int) ((f * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f));
        this.textPaint.setTextSize(textSizePx);
        this.textPaint.setColor(this.textColor);
        TextPaint textPaint = this.textPaint;
        String str = this.text;
        // Measures the ink bounds of the whole string into textBounds, which sets the content
        // width below.
        textPaint.getTextBounds(str, 0, str.length(), this.textBounds);
        int horizontalPadding = this.padding;
        // Padding is added on both sides, so text 14 px wide with padding 6 gives 26.
        this.contentWidth = (horizontalPadding * 2) + this.textBounds.width();
        // The 18 dp value is both the minimum width and the height, so short text never makes the
        // box narrower than it is tall.
        int dipToFloatPx = (int) FlymeCompat.dipToFloatPx(context, 18.0f);
        this.minWidth = dipToFloatPx;
        if (this.contentWidth < dipToFloatPx) {
            this.contentWidth = dipToFloatPx;
        }
        int currentWidth = this.contentWidth;
        if (this.showBorder) {
            // A border grows each dimension by two border widths: 26 wide with a border of 2
            // becomes 30.
            width = currentWidth + (this.borderWidth * 2);
            height = dipToFloatPx + (this.borderWidth * 2);
        } else {
            width = currentWidth;
            height = dipToFloatPx;
        }
        this.badgeWidth = width;
        this.badgeHeight = height;
    }
}
