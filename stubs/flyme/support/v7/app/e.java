/*
 * Stand-in for the maker's flyme.support.v7.app.e (R8 name): the alert parameters a dialog
 * builder fills (h_2.a, m0_2.a), like AndroidX's AlertController.AlertParams. Field names the
 * app sets are kept: a context, d title, k/l neutral button text/listener, m cancelable,
 * n cancel listener, o dismiss listener, q list items, s item click listener, t custom view,
 * u single-choice list, v checked item, w show at the bottom, x item text colours, y/z the maker's
 * button style values. apply() hands them on to an AndroidX AlertDialog.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class e {

    public final Context a;
    public CharSequence d;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public boolean m = true;
    public DialogInterface.OnCancelListener n;
    public DialogInterface.OnDismissListener o;
    public CharSequence[] q;
    public DialogInterface.OnClickListener s;
    public View t;
    public boolean u;
    public int v = -1;
    public boolean w;
    public ColorStateList[] x;
    public int y;
    public int z;

    public e(Context context) {
        this.a = context;
    }

    /** Puts the parameters on the dialog, as AlertParams.apply does. */
    public void apply(final androidx.appcompat.app.AlertDialog dialog) {
        if (d != null) {
            dialog.setTitle(d);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        if (k != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, k, l);
        }
        dialog.setCancelable(m);
        if (m) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(n);
        dialog.setOnDismissListener(o);
        if (q != null) {
            dialog.setView(listView(dialog));
        } else if (t != null) {
            dialog.setView(t);
        }
        if (w) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private ListView listView(final androidx.appcompat.app.AlertDialog dialog) {
        final ListView list = new ListView(a);
        int layout = u ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_1;
        list.setAdapter(new ArrayAdapter<CharSequence>(a, layout, android.R.id.text1, q) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (x != null && position < x.length && x[position] != null) {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(x[position]);
                }
                return view;
            }
        });
        if (u) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (v >= 0) {
                list.setItemChecked(v, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (s != null) {
                    s.onClick(dialog, position);
                }
                if (!u) {
                    dialog.dismiss();
                }
            }
        });
        return list;
    }
}
