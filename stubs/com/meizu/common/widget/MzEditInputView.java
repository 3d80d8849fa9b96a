/*
 * Stand-in for the maker's com.meizu.common.widget.MzEditInputView: an input field, an EditText
 * inside the maker's TextInputLayout (for its error text). inputTextView, passwordToggleView and
 * clickListener are what EditInputClickListener's clear, show-password and forward modes use.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.meizu.textinputlayout.TextInputLayout;

public class MzEditInputView extends FrameLayout {

    private final TextInputLayout textInputLayout;
    private final EditText editText;
    public TextView inputTextView;
    public View passwordToggleView;
    public View.OnClickListener clickListener;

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
        inputTextView = editText;
    }

    /** Shows the typed password when visible is true, else hides it. */
    public void setEditTextPasswordState(boolean visible) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    public EditText getEditText() {
        return editText;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }
}
