/*
 * Stand-in for the maker's privacy-policy SDK view
 * com.meizu.flyme.policy.sdk.widget.PolicySDKLoadDataView: the "loading policy" state of its
 * policy page, a spinner; b(view) shows it.
 */
package com.meizu.flyme.policy.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PolicySDKLoadDataView extends FrameLayout {

    public PolicySDKLoadDataView(Context context) {
        this(context, null);
    }

    public PolicySDKLoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the loading state. */
    public static void b(PolicySDKLoadDataView view) {
        view.setVisibility(View.VISIBLE);
    }
}
