/*
 * Stand-in for the maker's spring animator (spring.WheelAnimator) that turns NumberWheelView's
 * digit: built on a value holder, it keeps the spring settings and the value and state listeners
 * the view gives it. Nothing in the app starts a turn, so it drives no animation.
 */
package spring;

import animation.StateChangeListener;
import animation.ValueChangeListener;

public class WheelAnimator {

    public final Object valueHolder;
    public SpringConfig springConfig;
    public ValueChangeListener valueListener;
    public StateChangeListener stateListener;

    public WheelAnimator(Object valueHolder) {
        this.valueHolder = valueHolder;
    }

    public void setValueListener(ValueChangeListener listener) {
        this.valueListener = listener;
    }

    public void setStateListener(StateChangeListener listener) {
        this.stateListener = listener;
    }
}
