/*
 * Stand-in for the maker's flyme.support.v7.app.AppCompatDialog. In these stand-ins every maker
 * dialog is laid out by AndroidX's alert controller, so this base hands on to
 * androidx.appcompat.app.AlertDialog (itself an AndroidX AppCompatDialog).
 */
package flyme.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AlertDialog {

    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
