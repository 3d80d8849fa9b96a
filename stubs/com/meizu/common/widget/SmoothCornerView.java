/*
 * Stand-in for the maker's com.meizu.common.widget.SmoothCornerView (a view with smooth rounded
 * corners): only the corner ratio and the changed flag that SmoothCornerObserver sets. A plain
 * View that draws no corners.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SmoothCornerView extends View {

    public float radiusRatio;
    public boolean radiusChanged;

    public SmoothCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadiusRatio(float radiusRatio) {
        this.radiusRatio = radiusRatio;
    }
}
