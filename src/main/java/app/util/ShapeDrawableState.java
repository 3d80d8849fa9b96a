/*
 * Holds the constant state shared by shape drawables: the shape appearance plus color, tint,
 * alpha, scale, stroke, shadow and padding settings. One constructor starts from defaults around a
 * given ConfigInfo. The other copies another state field by field and duplicates only the padding
 * Rect, so either state can change its padding without affecting the other. newDrawable builds a
 * ProgressCancelListener over this state and flags it mutated.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import elevation.ElevationOverlayConfig;

public class ShapeDrawableState extends Drawable.ConstantState {

    @NonNull
    public ConfigInfo shapeAppearance;

    @Nullable
    public ElevationOverlayConfig shadowHelper;

    @Nullable
    public ColorStateList fillColor;

    @Nullable
    public ColorStateList strokeColor;

    @Nullable
    public ColorStateList rippleColor;

    @Nullable
    public PorterDuff.Mode tintMode;

    public float shadowRadius;

    public int alpha;

    public float scale;

    public float strokeWidth;

    /**
     * Null means no padding; the copy constructor clones a non-null Rect rather than sharing it.
     */
    public Rect padding;

    public float alphaScale;

    public float offsetX;

    public int shadowAlpha;

    public int elevation;

    @NonNull
    public Paint.Style paintStyle;

    /**
     * Defaults are SRC_IN tint, alpha 255, both scales 1, no shadow or elevation, no colors and
     * FILL_AND_STROKE style; strokeWidth keeps its zero default.
     */
    public ShapeDrawableState(@NonNull ConfigInfo configInfo) {
        this.fillColor = null;
        this.strokeColor = null;
        this.rippleColor = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.alphaScale = 1.0f;
        this.scale = 1.0f;
        this.alpha = 255;
        this.shadowRadius = 0.0f;
        this.offsetX = 0.0f;
        this.elevation = 0;
        this.shadowAlpha = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeAppearance = configInfo;
        this.shadowHelper = null;
    }

    public ShapeDrawableState(@NonNull ShapeDrawableState state) {
        // Every field is reset to its default first and then overwritten from the source; padding
        // stays null unless the source has one.
        this.fillColor = null;
        this.strokeColor = null;
        this.rippleColor = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.alphaScale = 1.0f;
        this.scale = 1.0f;
        this.alpha = 255;
        this.shadowRadius = 0.0f;
        this.offsetX = 0.0f;
        this.elevation = 0;
        this.shadowAlpha = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        // The appearance, shadow helper and color lists are copied as references, so both states
        // point at the same objects.
        this.shapeAppearance = state.shapeAppearance;
        this.shadowHelper = state.shadowHelper;
        this.strokeWidth = state.strokeWidth;
        this.fillColor = state.fillColor;
        this.strokeColor = state.strokeColor;
        this.tintMode = state.tintMode;
        this.rippleColor = state.rippleColor;
        this.alpha = state.alpha;
        this.alphaScale = state.alphaScale;
        this.shadowAlpha = state.shadowAlpha;
        this.scale = state.scale;
        this.shadowRadius = state.shadowRadius;
        this.offsetX = state.offsetX;
        this.elevation = state.elevation;
        this.paintStyle = state.paintStyle;
        if (state.padding != null) {
            this.padding = new Rect(state.padding);
        }
    }

    @Override
    public int getChangingConfigurations() {
        // Returning 0 declares no configuration-change flags for drawables made from this state.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        ProgressCancelListener shapeDrawable = new ProgressCancelListener(this);
        // Each call makes a fresh drawable over this same state object and sets its mutated flag
        // before returning it.
        shapeDrawable.mutated = true;
        return shapeDrawable;
    }
}
