package app.eq.curve

class FrequencyGainMap2 : HashMap<Int, Byte>() {
    // Maps the stored frequency keys back to their EqFrequency entries
    fun toEqConfig(): FrequencyGainMap {
        val config = FrequencyGainMap()

        for ((key, value) in this) {
            val frequency = EqFrequency.values().firstOrNull { it.hz == key }
                ?: throw IllegalArgumentException("$key is not a valid frequency")
            config.put(frequency, value)
        }

        return config
    }
}
