package soundeffect

import android.util.Log
import app.eq.EqualizerController
import app.eq.curve.EqFrequency
import com.meizu.earphone.telvaza.eq.EQGraph
import com.meizu.earphone.telvaza.eq.EQView

/**
 * The custom EQ screen's curve: a the EQView, b the screen's holder, c its event handler, d the
 * target curve (baseline) in use. v() puts the curve saved for the earphone on the view, or the
 * baseline when nothing is saved.
 */
class EqCurveController {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Array<Pair<EqFrequency, Byte>>? = null

    fun v() {
        val eqView = a as EQView? ?: return
        val controller = EqualizerController.instance ?: return
        val stored = controller.equalizerStatus.d
        Log.i("TWS:CstSoundEffectAdjustActivity", "refresh curve, stored:$stored")
        val graph = eqView.binding.b as EQGraph
        if (stored != null) {
            graph.pendingPositions = stored.positions
            graph.positionsPending = true
            graph.invalidate()
        } else {
            eqView.baseLineValues?.let { graph.setValues(it) }
        }
    }
}
