/*
 * Takes an EQ callback argument and only casts it. Indexes 0 and 1 expect EqSettings, and others
 * expect FrequencyGainMap; a wrong type throws ClassCastException.
 */
package app.eq.curve

class EqCallbackNoop(private val index: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (index) {
            0 -> {
                val eqSettings = p1 as EqSettings
            }

            1 -> {
                val eqSettings = p1 as EqSettings
            }

            else -> {
                val eqConfig = p1 as FrequencyGainMap
            }
        }
    }
}
