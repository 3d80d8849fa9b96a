/*
 * Stand-in for the maker's com.meizu.textinputlayout.TextInputLayout: a vertical layout holding
 * an EditText (its first EditText child) and an error text below it (setError, setErrorEnabled,
 * getErrorView).
 */
package com.meizu.textinputlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

    private EditText editText;
    private final TextView errorView;
    private boolean errorEnabled;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        errorView = new TextView(context);
        errorView.setVisibility(View.GONE);
        super.addView(errorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            super.addView(child, indexOfChild(errorView), params);
        } else {
            super.addView(child, index, params);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            setErrorEnabled(false);
            return;
        }
        setErrorEnabled(true);
        errorView.setText(error);
    }

    public CharSequence getError() {
        return errorEnabled ? errorView.getText() : null;
    }

    public void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
        if (!enabled) {
            errorView.setText(null);
        }
        errorView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public TextView getErrorView() {
        return errorView;
    }
}
