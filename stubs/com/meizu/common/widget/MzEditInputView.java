/*
 * Stand-in for the maker's com.meizu.common.widget.MzEditInputView: an input field, an EditText
 * inside the maker's TextInputLayout (for its error text).
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.meizu.textinputlayout.TextInputLayout;

public class MzEditInputView extends FrameLayout {

    private final TextInputLayout textInputLayout;
    private final EditText editText;

    public MzEditInputView(Context context) {
        this(context, null);
    }

    public MzEditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textInputLayout = new TextInputLayout(context);
        editText = new AppCompatEditText(context);
        editText.setSingleLine(true);
        textInputLayout.addView(editText, new TextInputLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(textInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }
}
