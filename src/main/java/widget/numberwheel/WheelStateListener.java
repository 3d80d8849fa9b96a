/*
 * Reacts to a NumberWheelView drag-state change without reading the dragging flag. A wheel in mode
 * 1 moves to mode 2, and in any other mode its angle resets to 0.
 */
package widget.numberwheel;

import com.meizu.common.widget.numberwheel.NumberWheelView;

import animation.StateChangeListener;

public final class WheelStateListener implements StateChangeListener {

    public final NumberWheelView wheel;

    public WheelStateListener(NumberWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void onDragStateChanged(boolean dragging) {
        NumberWheelView wheel = this.wheel;
        if (wheel.mode == 1) {
            wheel.mode = 2;
        }
        else {
            wheel.angle = 0.0f;
        }
    }

}
