/*
 * Stand-in for the maker's flyme.support.v7.app.AlertDialog and its Builder, handing on to the
 * AndroidX AlertDialog (see AppCompatDialog). The Builder fills the same parameters as the
 * maker's short-named builder h_2 and creates an i_2.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends AppCompatDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        final e params;
        final int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.params = new e(context);
            this.theme = theme;
        }

        public Context getContext() {
            return params.a;
        }

        public Builder setTitle(CharSequence title) {
            params.d = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(params.a.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(params.a.getText(messageId));
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(params.a.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(params.a.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.k = text;
            params.l = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.m = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            params.n = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.o = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            params.q = items;
            params.s = listener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                DialogInterface.OnClickListener listener) {
            params.q = items;
            params.v = checkedItem;
            params.s = listener;
            params.u = true;
            return this;
        }

        public Builder setView(View view) {
            params.t = view;
            return this;
        }

        public AlertDialog create() {
            i_2 dialog = new i_2(params.a, theme);
            params.apply(dialog);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
