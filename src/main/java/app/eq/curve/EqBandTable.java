/*
 * Defines three fixed equalizer presets as static arrays of kotlin Pair objects, each pairing an
 * EqFrequency band with a signed byte value. Every preset lists the same nine bands in ascending
 * order from 63 Hz to 16 kHz, so one index picks the same band in each preset, and the 1 kHz entry
 * is 0 in all three.
 */
package app.eq.curve;

import kotlin.Pair;

/**
 * Declared abstract, so it cannot be instantiated directly; callers read its static arrays.
 */
public abstract class EqBandTable {
    /**
     * Raw Pair[] arrays: readers must cast first to EqFrequency and second to Byte, the autoboxed
     * form of each byte literal.
     */
    public static final Pair[] bandPresetA;
    public static final Pair[] bandPresetB;
    public static final Pair[] bandPresetC;

    static {
        // All three arrays are built once, in the static initializer, when the class is first
        // initialized.
        bandPresetA = new Pair[]{
                new Pair<>(EqFrequency.F63HZ, (byte) 72),
                new Pair<>(EqFrequency.F125HZ, (byte) 28),
                new Pair<>(EqFrequency.F250HZ, (byte) -8),
                new Pair<>(EqFrequency.F500HZ, (byte) -14),
                new Pair<>(EqFrequency.F1KHZ, (byte) 0),
                new Pair<>(EqFrequency.F2KHZ, (byte) 62),
                new Pair<>(EqFrequency.F4KHZ, (byte) 95),
                new Pair<>(EqFrequency.F8KHZ, (byte) 43),
                new Pair<>(EqFrequency.F16KHZ, (byte) -94)};
        bandPresetB = new Pair[]{
                new Pair<>(EqFrequency.F63HZ, (byte) 35),
                new Pair<>(EqFrequency.F125HZ, (byte) -10),
                new Pair<>(EqFrequency.F250HZ, (byte) -21),
                new Pair<>(EqFrequency.F500HZ, (byte) -12),
                new Pair<>(EqFrequency.F1KHZ, (byte) 0),
                new Pair<>(EqFrequency.F2KHZ, (byte) 52),
                new Pair<>(EqFrequency.F4KHZ, (byte) 78),
                new Pair<>(EqFrequency.F8KHZ, (byte) 24),
                new Pair<>(EqFrequency.F16KHZ, (byte) -114)};
        bandPresetC = new Pair[]{
                new Pair<>(EqFrequency.F63HZ, (byte) 68),
                new Pair<>(EqFrequency.F125HZ, (byte) 33),
                new Pair<>(EqFrequency.F250HZ, (byte) -10),
                new Pair<>(EqFrequency.F500HZ, (byte) -9),
                new Pair<>(EqFrequency.F1KHZ, (byte) 0),
                new Pair<>(EqFrequency.F2KHZ, (byte) 42),
                new Pair<>(EqFrequency.F4KHZ, (byte) 45),
                new Pair<>(EqFrequency.F8KHZ, (byte) 68),
                new Pair<>(EqFrequency.F16KHZ, (byte) -48)};
    }
}
