/*
 * Bundles what one EQ graph interaction uses: three draggable balls, a tilt seek bar, a touch
 * controller, and a tooltip with its text view. It also holds the callback that applies a config
 * and two callbacks that collect and report the graph's result.
 */
package app.eq.curve

data class EqInteractionHelperData(
    val leftBall: com.meizu.earphone.telvaza.eq.EQGraphBall,
    val middleBall: com.meizu.earphone.telvaza.eq.EQGraphBall,
    val rightBall: com.meizu.earphone.telvaza.eq.EQGraphBall,
    val tiltSeekBar: com.meizu.common.widget.MzSeekBar,
    val touchController: touch.TouchController,
    val tooltip: android.view.View,
    val tooltipTextView: android.widget.TextView,
    val setEqConfig: app.eq.curve.CstEqCallback,
    val saveEqConfigOnInit: app.eq.curve.EqViewCallback,
    val saveEqConfig: app.eq.curve.EqViewCallback
) {
    /**
     * Prints the label EQInteractionHelperDataHolder and lists every field in declaration order.
     */
    override fun toString(): String =
        "EQInteractionHelperDataHolder(leftBall=$leftBall, middleBall=$middleBall, rightBall=$rightBall" +
            ", tiltSeekBar=$tiltSeekBar, touchController=$touchController, tooltip=$tooltip" +
            ", tooltipTextView=$tooltipTextView, setEqConfig=$setEqConfig" +
            ", saveEqConfigOnInit=$saveEqConfigOnInit, saveEqConfig=$saveEqConfig)"
}
