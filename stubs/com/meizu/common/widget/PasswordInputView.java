/*
 * Stand-in for the maker's com.meizu.common.widget.PasswordInputView (a password field with a
 * show-password toggle): a FrameLayout holding the password EditText that PasswordCheckListener
 * switches between hidden and shown.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordInputView extends FrameLayout {

    public EditText passwordEditText;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        passwordEditText = new AppCompatEditText(context);
        addView(passwordEditText);
    }
}
