/*
 * Stand-in for the maker's flyme.support.v7.app.FlymeDialog (its dialog base). Hands on to the
 * maker AppCompatDialog stand-in (an AndroidX AlertDialog).
 */
package flyme.support.v7.app;

import android.content.Context;

public class FlymeDialog extends AppCompatDialog {

    public FlymeDialog(Context context, int theme) {
        super(context, theme);
    }
}
