/*
 * Stand-in for the maker's flyme.support.v7.app.DialogBuilder: the alert builder under its
 * readable name (params.context/title/message, setPositiveButton, setNegativeButton, create).
 * Hands on to AlertDialog.Builder.
 */
package flyme.support.v7.app;

import android.content.Context;

public class DialogBuilder extends AlertDialog.Builder {

    public static class Params {
        public final Context context;
        public CharSequence title;
        public CharSequence message;

        Params(Context context) {
            this.context = context;
        }
    }

    public final Params params;

    public DialogBuilder(Context context) {
        super(context);
        this.params = new Params(context);
    }

    @Override
    public AlertDialog create() {
        if (params.title != null) {
            setTitle(params.title);
        }
        if (params.message != null) {
            setMessage(params.message);
        }
        return super.create();
    }
}
