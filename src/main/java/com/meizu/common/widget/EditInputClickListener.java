/*
 * One click listener serving three MzEditInputView controls, chosen by mode: 0 flips the password
 * toggle and applies it as the password state, 1 only forwards, and any other value clears the
 * input text. Every mode then passes the click on to the view's clickListener when one is set.
 */
package com.meizu.common.widget;

import android.view.View;
import android.widget.TextView;

public final class EditInputClickListener implements View.OnClickListener {
    /**
     * The int argument is the mode, not a view; it picks the switch branch in onClick.
     */
    public EditInputClickListener(MzEditInputView editInputView, int mzEditInputView) {
        this.mode = mzEditInputView;
        this.editInput = editInputView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Toggle password visibility
                MzEditInputView mzEditInputView = this.editInput;
                View toggleView = mzEditInputView.passwordToggleView;
                toggleView.setSelected(!toggleView.isSelected());
                // The state is read back from the toggle after the flip, so password visibility
                // follows the new selection.
                mzEditInputView.setEditTextPasswordState(mzEditInputView.passwordToggleView.isSelected());
                View.OnClickListener onClickListener = mzEditInputView.clickListener;
                if (onClickListener != null) {
                    // The outer listener runs after the internal action, so it already sees the
                    // updated state.
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 1:
                View.OnClickListener onClickListener2 = this.editInput.clickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                    return;
                }
                return;
            // Any mode other than 0 and 1 lands here.
            default:
                // Clear the input text
                MzEditInputView mzEditInputView2 = this.editInput;
                TextView textView = mzEditInputView2.inputTextView;
                // With no inputTextView the clear is skipped, but the outer listener is still
                // notified.
                if (textView != null) {
                    textView.setText("");
                }
                View.OnClickListener onClickListener3 = mzEditInputView2.clickListener;
                if (onClickListener3 != null) {
                    onClickListener3.onClick(view);
                    return;
                }
                return;
        }
    }

    public final int mode;
    public final MzEditInputView editInput;
}
