/*
 * A LinearLayout that forwards text color, size and typeface to every current child, casting each
 * child to NumberWheelView, so any child of another type makes these setters throw
 * ClassCastException.
 */
package com.meizu.common.widget.numberwheel;

import android.graphics.Typeface;
import android.widget.LinearLayout;

public class NumberWheelGroup extends LinearLayout {
    /**
     * Only children present at call time are updated; a wheel added afterwards keeps its own paint
     * settings.
     */
    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((NumberWheelView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setTextSize(int size) {
        for (int i = 0; i < getChildCount(); i++) {
            ((NumberWheelView) getChildAt(i)).setTextSize(size);
        }
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            ((NumberWheelView) getChildAt(i)).setTypeface(typeface);
        }
    }

    protected NumberWheelGroup() {
        super(null);
    }
}
