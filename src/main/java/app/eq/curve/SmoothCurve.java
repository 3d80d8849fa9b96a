/*
 * Exposes one shared INSTANCE of this field-less EqualizerEvent subclass.
 */
package app.eq.curve;

public final class SmoothCurve extends EqualizerEvent {
    public static final SmoothCurve INSTANCE = new SmoothCurve();
}
