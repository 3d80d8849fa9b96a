/*
 * Handles a CompoundButton check change according to a fixed index. Index 0 works on an
 * EqCurveController view, and any other index passes the call unchanged to the wrapped view, which
 * must itself be an OnCheckedChangeListener.
 */
package app.eq.curve

import android.widget.CompoundButton
import soundeffect.EqCurveController
import soundeffect.SoundEffectAdjustActivityHolder

class CheckedChangeListener(private val index: Int, private val view: Any) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (index) {
            0 -> {
                // These casts throw ClassCastException if view or its b field has another type,
                // whether isChecked is true or false.
                val holder = view as EqCurveController
                if (isChecked) {
                    holder.b as SoundEffectAdjustActivityHolder
                } else {
                    holder.b as SoundEffectAdjustActivityHolder
                }
            }

            else -> {
                (view as CompoundButton.OnCheckedChangeListener).onCheckedChanged(
                    buttonView,
                    isChecked
                )
            }
        }


    }
}
