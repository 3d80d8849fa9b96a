/*
 * Stand-in for the maker's com.meizu.common.widget.NewMessageView: the red "new" dot. A small
 * red circle; setHide(true) hides it.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class NewMessageView extends View {

    public NewMessageView(Context context) {
        this(context, null);
    }

    public NewMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
    }

    public void setHide(boolean hide) {
        setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public boolean isHide() {
        return getVisibility() != View.VISIBLE;
    }
}
