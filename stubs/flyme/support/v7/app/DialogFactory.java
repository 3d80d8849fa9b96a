/*
 * Stand-in for the maker's flyme.support.v7.app.DialogFactory: makes the dialog of a builder.
 */
package flyme.support.v7.app;

import android.content.Context;

public interface DialogFactory {
    FlymeDialog newDialog(Context context, int theme);
}
