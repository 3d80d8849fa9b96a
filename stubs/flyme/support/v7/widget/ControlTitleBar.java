/*
 * Stand-in for the maker's flyme.support.v7.widget.ControlTitleBar: the title bar of its action
 * modes, a title between two buttons. p(index, listener) sets the click listener of button 0
 * (left, cancel) or button 1 (right).
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ControlTitleBar extends LinearLayout {

    protected final TextView titleView;
    protected final TextView[] buttons = new TextView[2];

    public ControlTitleBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public ControlTitleBar(Context context, int defStyleAttr) {
        this(context, null, defStyleAttr);
    }

    public ControlTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buttons[0] = createButton(context);
        buttons[0].setText(android.R.string.cancel);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        buttons[1] = createButton(context);
        addView(buttons[0], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons[1], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setClickable(true);
        return button;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** Sets the click listener of button 0 (left) or 1 (right). */
    public void p(int index, View.OnClickListener listener) {
        buttons[index].setOnClickListener(listener);
    }

    public TextView getButton(int index) {
        return buttons[index];
    }
}
