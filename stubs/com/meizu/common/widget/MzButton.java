/*
 * Stand-in for the maker's com.meizu.common.widget.MzButton (its styled button). Hands on to
 * AndroidX's AppCompatButton.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MzButton extends AppCompatButton {

    public MzButton(Context context) {
        super(context);
    }

    public MzButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
