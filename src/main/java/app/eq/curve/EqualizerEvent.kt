package app.eq.curve

/**
 * What the equalizer reports to the custom EQ screen: StepCurve (the headphone's curve changed)
 * or SmoothCurve (the curve was saved).
 */
abstract class EqualizerEvent
