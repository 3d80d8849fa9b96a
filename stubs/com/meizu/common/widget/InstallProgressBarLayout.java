/*
 * Stand-in for the maker's com.meizu.common.widget.InstallProgressBarLayout: a button that
 * becomes a progress bar while something downloads or installs. A FrameLayout with a horizontal
 * ProgressBar under a centred text; setTextProgress sets the text, a(prefix, progress) shows the
 * progress (0..100) with the prefix and the unit set by setTextUnit; with setAutoTextChange the
 * text follows the progress. a is the round bar behind the text (setRoundBtnColor), g its colour.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InstallProgressBarLayout extends FrameLayout {

    /** The round progress bar of the layout; setRoundBtnColor tints it. */
    public static class RoundProgressBar extends android.widget.ProgressBar {
        public RoundProgressBar(Context context) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
        }

        public void setRoundBtnColor(int color) {
            setProgressTintList(android.content.res.ColorStateList.valueOf(color));
        }
    }

    public final RoundProgressBar a;
    public int g = 0xFF1F6FEB;
    private final android.widget.ProgressBar progressBar;
    private final TextView textView;
    private String textUnit = "";
    private boolean autoTextChange;

    public InstallProgressBarLayout(Context context) {
        this(context, null);
    }

    public InstallProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new RoundProgressBar(context);
        progressBar = a;
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
    }

    public void setTextUnit(String unit) {
        textUnit = unit != null ? unit : "";
    }

    public void setAutoTextChange(boolean auto) {
        autoTextChange = auto;
    }

    public void setTextProgress(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getTextProgress() {
        return textView.getText();
    }

    public void setProgress(float progress) {
        progressBar.setProgress((int) progress);
        if (autoTextChange) {
            textView.setText((int) progress + textUnit);
        }
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    /** Shows the progress with a prefix before the number. */
    public void a(String prefix, float progress) {
        progressBar.setProgress((int) progress);
        textView.setText((prefix != null ? prefix : "") + (int) progress + textUnit);
    }
}
