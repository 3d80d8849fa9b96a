/*
 * Pairs an EQ gain map with the curve handle positions and a modified flag.
 */
package app.eq.curve

data class EqSettings(
    val eqConfig: FrequencyGainMap,
    val positions: CurveSegment,
    val isModified: Boolean,
) {
    override fun toString(): String =
        "EQSettings(eqConfig=$eqConfig, positions=$positions, isModified=$isModified)"
}
