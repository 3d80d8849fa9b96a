/*
 * Stand-in for the maker's flyme.support.v7.app.ParamsDialog: a FlymeDialog laid out from alert
 * parameters (params, put on the dialog when it is created).
 */
package flyme.support.v7.app;

import android.content.Context;
import android.os.Bundle;

public class ParamsDialog extends FlymeDialog {

    public e params;

    public ParamsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (params != null) {
            params.apply(this);
        }
        super.onCreate(savedInstanceState);
    }
}
