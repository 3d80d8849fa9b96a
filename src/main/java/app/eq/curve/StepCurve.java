/*
 * Exposes one shared INSTANCE of this field-less EqualizerEvent subclass.
 */
package app.eq.curve;

public final class StepCurve extends EqualizerEvent {
    public static final StepCurve INSTANCE = new StepCurve();
}
