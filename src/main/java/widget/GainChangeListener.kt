package widget

/**
 * Told the gains of every band (frequency to gain) when one band changes; byUser is true for a
 * drag and false for a value set in code.
 */
fun interface GainChangeListener {
    fun onGainChanged(gains: Map<Int, Float>, byUser: Boolean)
}
