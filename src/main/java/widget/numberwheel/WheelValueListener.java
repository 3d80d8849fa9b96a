/*
 * Copies each value into the wheel's angle and redraws it. A nonzero wheel mode also requests a
 * layout pass, while mode 0 only repaints.
 */
package widget.numberwheel;

import com.meizu.common.widget.numberwheel.NumberWheelView;

import animation.ValueChangeListener;

public final class WheelValueListener implements ValueChangeListener {

    public final NumberWheelView wheel;

    public WheelValueListener(NumberWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void onValueChanged(float value) {
        NumberWheelView wheel = this.wheel;
        wheel.angle = value;
        wheel.invalidate();
        if (wheel.mode != 0) {
            wheel.requestLayout();
        }
    }


}
