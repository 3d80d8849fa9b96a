/*
 * Keeps one gain byte per EqFrequency; in the pair constructor, a repeated frequency keeps its
 * last gain. get answers 0 for absent frequencies, and toString prints entries as {freq=gain,
 * ...}.
 */
package app.eq.curve

class FrequencyGainMap: HashMap<EqFrequency, Byte> {

    constructor(gainValues: Array<Pair<EqFrequency, Byte>>): super() {
        for ((freq, gain) in gainValues) {
            this[freq] = gain
        }

    }

    constructor(): super()

    /** missing frequencies have a gain of 0 */
    override fun get(key: EqFrequency): Byte {
        return super.get(key) ?: 0
    }

    override fun toString(): String {
        var res = "{"
        for (freq in keys.toList()) {
            if (res.length > 1) res += ", "
            val gain = get(freq)
            res += "$freq=$gain"
        }
        res += "}"
        return res
    }
}
