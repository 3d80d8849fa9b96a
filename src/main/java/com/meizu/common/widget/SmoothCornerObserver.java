/*
 * A ContentObserver that, on each observed change, rereads the launcher icon corner ratio and
 * applies it to a SmoothCornerView. It then marks the view's radius as changed and invalidates the
 * view so it redraws. The handler given to the constructor decides which thread onChange runs on.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import app.cache.FlymeCompat;

public final class SmoothCornerObserver extends ContentObserver {
    public SmoothCornerObserver(SmoothCornerView smoothCornerView, Context context, Handler handler) {
        super(handler);
        this.cornerView = smoothCornerView;
        this.context = context;
    }

    @Override
    public final void onChange(boolean selfChange) {
        float launcherIconCornerRatio = FlymeCompat.getLauncherIconCornerRatio(this.context);
        SmoothCornerView smoothCornerView = this.cornerView;
        smoothCornerView.setRadiusRatio(launcherIconCornerRatio);
        smoothCornerView.radiusChanged = true;
        smoothCornerView.invalidate();
    }

    public final SmoothCornerView cornerView;
    public final Context context;
}
