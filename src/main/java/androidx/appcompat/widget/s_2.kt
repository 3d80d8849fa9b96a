package androidx.appcompat.widget

import android.annotation.SuppressLint
import android.graphics.RectF
import android.view.View
import app.eq.curve.ApproxPoint
import app.eq.curve.BallPosition
import app.eq.curve.CurveMath
import app.eq.curve.EqInteractionHelperData
import app.eq.curve.EqTouchListener
import app.eq.curve.GraphHolder
import com.meizu.common.widget.MzSeekBar
import com.meizu.earphone.telvaza.eq.EQGraph
import com.meizu.earphone.telvaza.eq.EQGraphBall

/**
 * Ties the EQ graph to its three handles: places them on the curve, takes their drags (through
 * EqTouchListener) and shows the tooltip of the handle being dragged. b holds the views and
 * callbacks, c the graph, f the diagram area last drawn.
 */
@SuppressLint("ClickableViewAccessibility")
class s_2(@JvmField val b: EqInteractionHelperData, @JvmField val c: GraphHolder) {

    /** the handles in touch order */
    @JvmField
    val d_3: List<Pair<BallPosition, EQGraphBall>> = listOf(
        Pair(BallPosition.Left, b.leftBall),
        Pair(BallPosition.Middle, b.middleBall),
        Pair(BallPosition.Right, b.rightBall),
    )

    @JvmField
    var f: RectF = RectF()

    init {
        c.graph.setOnTouchListener(EqTouchListener(this))
    }

    /**
     * Shows the tooltip over the dragged handle with its gain in dB, or hides it.
     */
    fun r(active: Boolean, ball: EQGraphBall?) {
        val tooltip = b.tooltip
        if (!active || ball == null) {
            tooltip.visibility = View.GONE
            return
        }
        val gain = (CurveMath.halfHeight() - (ball.yMiddle - f.top)) / CurveMath.halfHeight() * 12
        b.tooltipTextView.text = String.format("%.1f", gain)
        tooltip.visibility = View.VISIBLE
        tooltip.x = ball.xMiddle - tooltip.width / 2
        tooltip.y = ball.y - tooltip.height
    }

    /** Redraws the curve and hands its gains on to the view's listener. */
    fun b() {
        val graph = c.graph
        graph.invalidate()
        b.setEqConfig.invoke(graph.getEqConfigValues())
    }

    /**
     * Called by the graph after it laid out the curve: moves the handles onto the curve points.
     */
    fun g(diagram: RectF) {
        f = diagram
        q()
        b.saveEqConfigOnInit.invoke()
    }

    /** Moves the handles onto the curve's points. */
    fun q() {
        val graph = c.graph
        place(b.leftBall, EQGraph.fromGraphPoint(graph, CurveMath.leftPoint))
        place(b.middleBall, EQGraph.fromGraphPoint(graph, CurveMath.middlePoint))
        place(b.rightBall, EQGraph.fromGraphPoint(graph, CurveMath.endPoint))
    }

    private fun place(ball: EQGraphBall, point: ApproxPoint) {
        ball.x = point.xCoord - ball.width / 2
        ball.y = point.yCoord - ball.height / 2
    }

    companion object {
        /**
         * The view that bounds a handle on its left: the start of the curve for the left handle,
         * else the handle before it.
         */
        @JvmStatic
        fun a(owner: s_2, position: BallPosition): View = when (position) {
            BallPosition.Left -> {
                val graph = owner.c.graph
                val start = EQGraph.fromGraphPoint(graph, CurveMath.startPoint)
                graph.topAnchorView.x = start.xCoord
                graph.topAnchorView.y = start.yCoord
                graph.topAnchorView
            }
            BallPosition.Middle -> owner.b.leftBall
            BallPosition.Right -> owner.b.middleBall
        }

        /** Half the seek bar's range: its neutral tilt. */
        @JvmStatic
        fun h(seekBar: MzSeekBar): Int = (seekBar.max - seekBar.min) / 2
    }
}
