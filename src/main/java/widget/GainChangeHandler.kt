package widget

import com.meizu.earphone.widgets.EqualizerView

/**
 * One band's seek-bar handler: passes a change of the band at frequency on to the equalizer's
 * listener with all band gains.
 */
class GainChangeHandler(
    private val view: EqualizerView,
    private val frequency: Int
) : (Float, Boolean) -> Unit {
    override fun invoke(gain: Float, byUser: Boolean) {
        view.gainChangedListener?.onGainChanged(view.getGains(), byUser)
    }
}
