/*
 * Stand-in for the maker's flyme.support.v7.app.ButtonDialog: a dialog with alert buttons
 * (getButton). The maker AlertDialog stand-in.
 */
package flyme.support.v7.app;

import android.content.Context;

public class ButtonDialog extends AlertDialog {

    public ButtonDialog(Context context, int theme) {
        super(context, theme);
    }
}
