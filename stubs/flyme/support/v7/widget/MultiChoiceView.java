/*
 * Stand-in for the maker's flyme.support.v7.widget.MultiChoiceView: the custom view of a
 * multi-choice action mode, a ControlTitleBar whose right button is the select-all
 * TwoStateTextView.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MultiChoiceView extends ControlTitleBar {

    public MultiChoiceView(Context context) {
        super(context);
    }

    public MultiChoiceView(Context context, int defStyleAttr) {
        super(context, defStyleAttr);
    }

    public MultiChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView createButton(Context context) {
        TextView button = new TwoStateTextView(context);
        button.setClickable(true);
        return button;
    }

    public View getSelectAllView() {
        return buttons[1];
    }
}
