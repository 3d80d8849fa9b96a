/*
 * Stand-in for the maker's com.meizu.common.widget.Switch. Hands on to AndroidX's SwitchCompat;
 * thumbPosition (0 off .. 1 on) is the thumb place the maker's switch animates, set through
 * applyThumbPosition.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class Switch extends SwitchCompat {

    public float thumbPosition;

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        thumbPosition = checked ? 1f : 0f;
    }

    public static void applyThumbPosition(Switch view, float position) {
        view.thumbPosition = position;
        view.invalidate();
    }
}
