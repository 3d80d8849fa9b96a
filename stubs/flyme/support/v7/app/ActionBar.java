/*
 * Stand-in for the maker's flyme.support.v7.app.ActionBar. It wraps the AndroidX ActionBar of the
 * activity and hands every call on to it. The maker's short (R8) member names the app calls are
 * kept: l = setDisplayHomeAsUpEnabled, p = setHomeButtonEnabled, t = setDisplayOptions,
 * o = show, r/j = the maker's bottom (split) bar: j puts a custom view at the bottom of the screen.
 */
package flyme.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SpinnerAdapter;

public class ActionBar extends androidx.appcompat.app.ActionBar {

    final androidx.appcompat.app.ActionBar base;
    private final Activity activity;
    private View bottomView;
    private boolean bottomBarShown;

    public ActionBar(Activity activity, androidx.appcompat.app.ActionBar base) {
        this.activity = activity;
        this.base = base;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void l(boolean enabled) {
        base.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setHomeButtonEnabled. */
    public void p(boolean enabled) {
        base.setHomeButtonEnabled(enabled);
    }

    /** setDisplayOptions. */
    public void t(int options) {
        base.setDisplayOptions(options);
    }

    /** show. */
    public void o() {
        base.show();
    }

    /** Shows the bottom bar that j fills. */
    public void r() {
        bottomBarShown = true;
        if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /** Sets the custom view of the bottom bar: placed at the bottom of the activity's content. */
    public void j(View view) {
        if (bottomView != null && bottomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bottomView.getParent()).removeView(bottomView);
        }
        bottomView = view;
        if (view == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        activity.addContentView(view, lp);
        view.setVisibility(bottomBarShown ? View.VISIBLE : View.GONE);
    }

    @Override public void setCustomView(View view) { base.setCustomView(view); }
    @Override public void setCustomView(View view, LayoutParams layoutParams) { base.setCustomView(view, layoutParams); }
    @Override public void setCustomView(int resId) { base.setCustomView(resId); }
    @Override public void setIcon(int resId) { base.setIcon(resId); }
    @Override public void setIcon(Drawable icon) { base.setIcon(icon); }
    @Override public void setLogo(int resId) { base.setLogo(resId); }
    @Override public void setLogo(Drawable logo) { base.setLogo(logo); }
    @SuppressWarnings("deprecation")
    @Override public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) { base.setListNavigationCallbacks(adapter, callback); }
    @SuppressWarnings("deprecation")
    @Override public void setSelectedNavigationItem(int position) { base.setSelectedNavigationItem(position); }
    @SuppressWarnings("deprecation")
    @Override public int getSelectedNavigationIndex() { return base.getSelectedNavigationIndex(); }
    @SuppressWarnings("deprecation")
    @Override public int getNavigationItemCount() { return base.getNavigationItemCount(); }
    @Override public void setTitle(CharSequence title) { base.setTitle(title); }
    @Override public void setTitle(int resId) { base.setTitle(resId); }
    @Override public void setSubtitle(CharSequence subtitle) { base.setSubtitle(subtitle); }
    @Override public void setSubtitle(int resId) { base.setSubtitle(resId); }
    @Override public void setDisplayOptions(int options) { base.setDisplayOptions(options); }
    @Override public void setDisplayOptions(int options, int mask) { base.setDisplayOptions(options, mask); }
    @Override public void setDisplayUseLogoEnabled(boolean useLogo) { base.setDisplayUseLogoEnabled(useLogo); }
    @Override public void setDisplayShowHomeEnabled(boolean showHome) { base.setDisplayShowHomeEnabled(showHome); }
    @Override public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { base.setDisplayHomeAsUpEnabled(showHomeAsUp); }
    @Override public void setDisplayShowTitleEnabled(boolean showTitle) { base.setDisplayShowTitleEnabled(showTitle); }
    @Override public void setDisplayShowCustomEnabled(boolean showCustom) { base.setDisplayShowCustomEnabled(showCustom); }
    @Override public void setBackgroundDrawable(Drawable d) { base.setBackgroundDrawable(d); }
    @Override public void setHomeButtonEnabled(boolean enabled) { base.setHomeButtonEnabled(enabled); }
    @Override public void setHomeAsUpIndicator(Drawable indicator) { base.setHomeAsUpIndicator(indicator); }
    @Override public void setHomeAsUpIndicator(int resId) { base.setHomeAsUpIndicator(resId); }
    @Override public Context getThemedContext() { return base.getThemedContext(); }
    @Override public View getCustomView() { return base.getCustomView(); }
    @Override public CharSequence getTitle() { return base.getTitle(); }
    @Override public CharSequence getSubtitle() { return base.getSubtitle(); }
    @SuppressWarnings("deprecation")
    @Override public int getNavigationMode() { return base.getNavigationMode(); }
    @SuppressWarnings("deprecation")
    @Override public void setNavigationMode(int mode) { base.setNavigationMode(mode); }
    @Override public int getDisplayOptions() { return base.getDisplayOptions(); }
    @SuppressWarnings("deprecation")
    @Override public Tab newTab() { return base.newTab(); }
    @SuppressWarnings("deprecation")
    @Override public void addTab(Tab tab) { base.addTab(tab); }
    @SuppressWarnings("deprecation")
    @Override public void addTab(Tab tab, boolean setSelected) { base.addTab(tab, setSelected); }
    @SuppressWarnings("deprecation")
    @Override public void addTab(Tab tab, int position) { base.addTab(tab, position); }
    @SuppressWarnings("deprecation")
    @Override public void addTab(Tab tab, int position, boolean setSelected) { base.addTab(tab, position, setSelected); }
    @SuppressWarnings("deprecation")
    @Override public void removeTab(Tab tab) { base.removeTab(tab); }
    @SuppressWarnings("deprecation")
    @Override public void removeTabAt(int position) { base.removeTabAt(position); }
    @SuppressWarnings("deprecation")
    @Override public void removeAllTabs() { base.removeAllTabs(); }
    @SuppressWarnings("deprecation")
    @Override public void selectTab(Tab tab) { base.selectTab(tab); }
    @SuppressWarnings("deprecation")
    @Override public Tab getSelectedTab() { return base.getSelectedTab(); }
    @SuppressWarnings("deprecation")
    @Override public Tab getTabAt(int index) { return base.getTabAt(index); }
    @SuppressWarnings("deprecation")
    @Override public int getTabCount() { return base.getTabCount(); }
    @Override public int getHeight() { return base.getHeight(); }
    @Override public void show() { base.show(); }
    @Override public void hide() { base.hide(); }
    @Override public boolean isShowing() { return base.isShowing(); }
    @Override public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) { base.addOnMenuVisibilityListener(listener); }
    @Override public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) { base.removeOnMenuVisibilityListener(listener); }
}
