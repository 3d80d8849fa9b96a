/*
 * Stand-in for the maker's spring settings (spring.SpringConfig) that NumberWheelView gives its
 * WheelAnimator: only the damping ratio and stiffness it sets, kept as given.
 */
package spring;

public class SpringConfig {

    public float dampingRatio;
    public float stiffness;

    public void setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
    }

    public void setStiffness(float stiffness) {
        this.stiffness = stiffness;
    }
}
