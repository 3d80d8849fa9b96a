/*
 * Stand-in for the maker's flyme.support.v7.app.h_2 (R8 name): its alert dialog builder. Members
 * the app calls: a = the parameters (e), b = theme, a() = create, c = negative button,
 * d = positive button, e = single-choice items, f = title by resource id.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class h_2 {

    public final e a;
    public final int b;

    public h_2(Context context) {
        this(context, 0);
    }

    public h_2(Context context, int theme) {
        this.a = new e(context);
        this.b = theme;
    }

    /** create: a dialog with the parameters put on it. */
    public i_2 a() {
        i_2 dialog = new i_2(a.a, b);
        a.apply(dialog);
        return dialog;
    }

    /** setNegativeButton. */
    public h_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
        a.negativeText = text;
        a.negativeListener = listener;
        return this;
    }

    /** setPositiveButton. */
    public h_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
        a.positiveText = text;
        a.positiveListener = listener;
        return this;
    }

    /** setSingleChoiceItems. */
    public h_2 e(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        a.q = items;
        a.v = checkedItem;
        a.s = listener;
        a.u = true;
        return this;
    }

    /** setTitle(int). */
    public h_2 f(int titleId) {
        a.d = a.a.getText(titleId);
        return this;
    }
}
