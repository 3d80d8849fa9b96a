/*
 * Stand-in for the maker's flyme.support.v7.app.LitePopupActivity: an activity shown as a popup
 * sheet, its content inside a PopupNestedScrollingLayout (popupDelegate). Hands on to the maker's
 * AppCompatActivity stand-in.
 */
package flyme.support.v7.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class LitePopupActivity extends AppCompatActivity {

    public LitePopupDelegate popupDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupDelegate = new LitePopupDelegate(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, popupDelegate.nestedScrollingLayout, false));
    }

    @Override
    public void setContentView(View view) {
        if (popupDelegate == null) {
            super.setContentView(view);
            return;
        }
        popupDelegate.nestedScrollingLayout.removeAllViews();
        popupDelegate.nestedScrollingLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(popupDelegate.nestedScrollingLayout);
    }
}
