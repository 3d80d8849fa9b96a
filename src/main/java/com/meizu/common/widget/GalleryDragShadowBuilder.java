/*
 * Builds the drag shadow for a view dragged out of an EnhanceGallery: the view is drawn over a
 * padded background drawable, sized to the view plus the background's padding. When that shadow
 * would be taller than the gallery, its height is cut to the gallery's. A vertical offset, stored
 * on the gallery, then shifts both the drawn content and the touch point so the visible part lines
 * up with the gallery. onDrawShadow and onProvideShadowMetrics read the same offset and the
 * gallery's recorded touch coordinates.
 */
package com.meizu.common.widget;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class GalleryDragShadowBuilder extends android.view.View.DragShadowBuilder {
    public final Drawable baseDrawable;
    /**
     * 0 and 1 select the two state drawables while drawing; any other value, including the -1 set
     * here, draws the base background.
     */
    public final int highlightState;
    public final boolean withinGallery;
    public final int shadowWidth;
    public int shadowHeight;
    public final Drawable firstStateDrawable;
    public final Drawable secondStateDrawable;
    public final Rect padding;
    public final EnhanceGallery gallery;

    public GalleryDragShadowBuilder(EnhanceGallery gallery, View view) {
        super(view);
        this.gallery = gallery;
        this.highlightState = -1;
        this.withinGallery = true;
        this.baseDrawable = gallery.getResources().getDrawable(gallery.dragShadowBackgroundRes);
        this.padding = new Rect();
        this.baseDrawable.getPadding(this.padding);
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // Example: a 100 x 80 view with 10 px padding on each side gives a 120 x 100 shadow.
        shadowWidth = viewWidth + this.padding.left + this.padding.right;
        shadowHeight = viewHeight + this.padding.top + this.padding.bottom;
        this.baseDrawable.setBounds(0, 0, shadowWidth, shadowHeight);
        this.firstStateDrawable = gallery.getResources().getDrawable(gallery.dragShadowFirstStateRes);
        this.firstStateDrawable.setBounds(0, 0, shadowWidth, shadowHeight);
        this.secondStateDrawable = gallery.getResources().getDrawable(gallery.dragShadowSecondStateRes);
        this.secondStateDrawable.setBounds(0, 0, shadowWidth, shadowHeight);
        // Reset first so an offset left from an earlier drag does not carry into this one.
        gallery.dragShadowOffsetY = 0;
        // A shadow taller than the gallery is clipped to the gallery's height.
        if (shadowHeight > gallery.getHeight()) {
            int[] galleryLocation = new int[2];
            gallery.getLocationOnScreen(galleryLocation);
            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            // Applies only when the view starts above the gallery. Example: gallery top at screen
            // y 100, view top at 60, shadow 300 tall and gallery 200 tall give offset min(300 -
            // 200, 100 - 60) = 40.
            if (viewLocation[1] < galleryLocation[1]) {
                gallery.dragShadowOffsetY = galleryLocation[1] - viewLocation[1];
                gallery.dragShadowOffsetY = Math.min(shadowHeight - gallery.getHeight(), this.gallery.dragShadowOffsetY);
            }

            shadowHeight = gallery.getHeight();
        }

    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        int value;
        if (this.withinGallery) {
            value = this.highlightState;
            if (value == 0) {
                this.firstStateDrawable.draw(canvas);
            } else if (value == 1) {
                this.secondStateDrawable.draw(canvas);
            } else {
                this.baseDrawable.draw(canvas);
            }

            canvas.save();
            // Content moves right and down by the padding and up by the offset, which hides the
            // rows lying above the gallery.
            canvas.translate((float)this.padding.left, (float)this.padding.top - (float)this.gallery.dragShadowOffsetY);
            super.onDrawShadow(canvas);
            canvas.restore();
        } else {
            value = this.gallery.dragShadowOffsetY;
            if (value != 0) {
                canvas.save();
                canvas.translate(0.0F, (float)(-this.gallery.dragShadowOffsetY));
                super.onDrawShadow(canvas);
                canvas.restore();
            } else {
                super.onDrawShadow(canvas);
            }
        }

    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        // The superclass values are computed first and then overwritten with this builder's size
        // and touch point.
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
        outShadowSize.set(this.shadowWidth, this.shadowHeight);
        if (this.withinGallery) {
            // The touch point gets the same padding shift and offset as the drawn content, so the
            // finger stays over the same spot of the view.
            outShadowTouchPoint.set(this.gallery.dragTouchX + this.padding.left, this.gallery.dragTouchY + this.padding.top - this.gallery.dragShadowOffsetY);
        } else {
            outShadowTouchPoint.set(this.gallery.dragTouchX, this.gallery.dragTouchY - this.gallery.dragShadowOffsetY);
        }

    }
}
