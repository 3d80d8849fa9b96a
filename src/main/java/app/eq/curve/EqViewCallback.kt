/*
 * Collects the current EQ result from an EQView and, if it is not null, passes it to the view's
 * middle-ball listener for index 0. For any other index, the result goes to the left-ball
 * listener.
 */
package app.eq.curve

import com.meizu.earphone.telvaza.eq.EQView

class EqViewCallback(private val index: Int, private val view: EQView) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                val mode = EQView.collectEqResult(view)
                if (mode != null) {
                    view.onMiddleBallChanged.invoke(mode)
                }
            }

            else -> {
                val result = EQView.collectEqResult(view)
                if (result != null) {
                    view.onLeftBallChanged.invoke(result)
                }
            }
        }
    }
}
