package androidx.appcompat.widget

import app.eq.curve.EqSettings
import app.eq.curve.FrequencyGainMap

/**
 * EQ status built by EqualizerController.equalizerStatus: a both agree, b they differ, c the
 * headphone's config, d the stored settings.
 */
class b3_2 {
    @JvmField
    var a: Boolean = false

    @JvmField
    var b: Boolean = false

    @JvmField
    var c: FrequencyGainMap? = null

    @JvmField
    var d: EqSettings? = null
}
