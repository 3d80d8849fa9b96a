package app.eq.curve;

import kotlin.Pair;

/**
 * Three presets with one signed byte per band. Bands run in ascending order from F63HZ to F16KHZ,
 * and F1KHZ is 0 in every preset.
 */
public abstract class EqBandTable {
    public static final Pair[] bandPresetA;
    public static final Pair[] bandPresetB;
    public static final Pair[] bandPresetC;

    static {
        // Each value goes through a (byte) cast, so it must stay within -128..127. A literal
        // outside that range would wrap silently instead of failing. Keep all nine bands in each
        // array and in the same order.
        bandPresetA = new Pair[]{
                new Pair<>(FrequencyBand.F63HZ, (byte) 72),
                new Pair<>(FrequencyBand.F125HZ, (byte) 28),
                new Pair<>(FrequencyBand.F250HZ, (byte) -8),
                new Pair<>(FrequencyBand.F500HZ, (byte) -14),
                new Pair<>(FrequencyBand.F1KHZ, (byte) 0),
                new Pair<>(FrequencyBand.F2KHZ, (byte) 62),
                new Pair<>(FrequencyBand.F4KHZ, (byte) 95),
                new Pair<>(FrequencyBand.F8KHZ, (byte) 43),
                new Pair<>(FrequencyBand.F16KHZ, (byte) -94)};
        bandPresetB = new Pair[]{
                new Pair<>(FrequencyBand.F63HZ, (byte) 35),
                new Pair<>(FrequencyBand.F125HZ, (byte) -10),
                new Pair<>(FrequencyBand.F250HZ, (byte) -21),
                new Pair<>(FrequencyBand.F500HZ, (byte) -12),
                new Pair<>(FrequencyBand.F1KHZ, (byte) 0),
                new Pair<>(FrequencyBand.F2KHZ, (byte) 52),
                new Pair<>(FrequencyBand.F4KHZ, (byte) 78),
                new Pair<>(FrequencyBand.F8KHZ, (byte) 24),
                new Pair<>(FrequencyBand.F16KHZ, (byte) -114)};
        bandPresetC = new Pair[]{
                new Pair<>(FrequencyBand.F63HZ, (byte) 68),
                new Pair<>(FrequencyBand.F125HZ, (byte) 33),
                new Pair<>(FrequencyBand.F250HZ, (byte) -10),
                new Pair<>(FrequencyBand.F500HZ, (byte) -9),
                new Pair<>(FrequencyBand.F1KHZ, (byte) 0),
                new Pair<>(FrequencyBand.F2KHZ, (byte) 42),
                new Pair<>(FrequencyBand.F4KHZ, (byte) 45),
                new Pair<>(FrequencyBand.F8KHZ, (byte) 68),
                new Pair<>(FrequencyBand.F16KHZ, (byte) -48)};
    }
}
