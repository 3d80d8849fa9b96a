/*
 * A check-change listener with two uses chosen by mode. Mode 0 switches a PasswordInputView's edit
 * text between two input types, showing or masking the password. Any other mode disables a
 * ButtonDialog's button -1 while the box is checked and enables it while it is unchecked.
 */
package com.meizu.common.widget;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import flyme.support.v7.app.ButtonDialog;

public final class PasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * KeyEvent.Callback is taken because both target types, a view and a dialog, implement it;
     * onCheckedChanged casts it back according to the mode.
     */
    public PasswordCheckListener(KeyEvent.Callback callback, int passwordInputView) {
        this.mode = passwordInputView;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // Show or hide the password text, keeping the cursor at the end
                PasswordInputView passwordInputView = (PasswordInputView) this.target;
                TextView textView = passwordInputView.passwordEditText;
                // With no edit text attached, toggling does nothing.
                if (textView != null) {
                    if (isChecked) {
                        textView.setInputType(145);
                        // The typeface is set to Typeface.DEFAULT in both branches, so the visible
                        // and masked states use the same font.
                        passwordInputView.passwordEditText.setTypeface(Typeface.DEFAULT);
                        EditText editText = passwordInputView.passwordEditText;
                        editText.setSelection(editText.getText().length());
                        return;
                    }
                    textView.setInputType(129);
                    passwordInputView.passwordEditText.setTypeface(Typeface.DEFAULT);
                    EditText editText2 = passwordInputView.passwordEditText;
                    editText2.setSelection(editText2.getText().length());
                    return;
                }
                return;
            // Any mode other than 0 treats the target as a ButtonDialog.
            default:
                ((ButtonDialog) this.target).getButton(-1).setEnabled(!isChecked);
                return;
        }
    }

    public final int mode;
    public final KeyEvent.Callback target;
}
