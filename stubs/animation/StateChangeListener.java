/*
 * Stand-in for the maker's spring animator's state listener (animation.StateChangeListener): told
 * when the animation starts or stops being dragged.
 */
package animation;

public interface StateChangeListener {
    void onDragStateChanged(boolean dragging);
}
