/*
 * Mutable saved EQ record for one device, holding its id, graph positions and gains keyed by
 * frequency. Every field defaults to null.
 */
package app.eq.curve

data class StoredEqSettings(
    var deviceId: String? = null,
    var graphPositions: StoredGraphPositions? = null,
    var eqConfig: app.eq.curve.FrequencyGainMap2? = null
) {
    override fun toString(): String =
        "EqStoredSettings(deviceId=$deviceId, graphPositions=$graphPositions, eqConfig=$eqConfig)"
}
