package styleable;

import com.meizu.earphone.R;

/**
 * The attributes NumberWheelView reads, in ascending id order: index 0 the digit colour, index 1
 * the digit size.
 */
public abstract class NumberWheelStyleable {
    public static final int[] attrs = {R.attr.numberWheelTextColor, R.attr.numberWheelTextSize};
}
