/*
 * Stand-in for the maker's spring animator's value listener (animation.ValueChangeListener): told
 * each new value of the animated float.
 */
package animation;

public interface ValueChangeListener {
    void onValueChanged(float value);
}
