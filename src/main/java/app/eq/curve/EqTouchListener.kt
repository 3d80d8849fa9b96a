/*
 * Turns touches on the equalizer view into ball drags. Each event is hit-tested against the
 * owner's balls, and the hit ball's horizontal range is bounded by its neighbouring views, with a
 * gap of 30% of the ball width. A move that stays inside that range and the diagram's vertical
 * limits passes the ball centre to a HandlePositionSetter chosen by ball position. Ending a
 * gesture, or releasing over no ball, lets ancestors intercept again and saves the EQ config. The
 * touchedBall field, set on ACTION_DOWN, ties later moves to the ball that started the drag.
 */
package app.eq.curve

import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.s_2
import com.meizu.earphone.telvaza.eq.EQGraph
import com.meizu.earphone.telvaza.eq.EQGraphBall

class EqTouchListener(val owner: s_2) : View.OnTouchListener {

    /** the ball that received the last ACTION_DOWN */
    var touchedBall: EQGraphBall? = null

    /**
     * Returns the first entry of owner.d_3 whose ball hit rect overlaps a square of side dim
     * centred on the touch point, or null if none overlaps. Integer truncation shapes the square,
     * so dim 9 gives half 4 and an 8 px square.
     */
    fun findBallAt(x: Float, y: Float, dim: Float): Pair<BallPosition, EQGraphBall>? {
        for (pp in owner.d_3) {
            val ball = pp.second
            val half = (dim / 2).toInt()
            val left = x.toInt() - half
            val top = y.toInt() - half
            val bottom = y.toInt() + half
            val right = x.toInt() + half
            val location = Rect(left, top, right, bottom)
            val hitRect = Rect()
            ball.getHitRect(hitRect)
            if (Rect.intersects(hitRect, location))
                return pp
        }
        return null
    }

    /**
     * Handle touch on ball: drag it between its neighbours and inside the diagram
     * and report the new position.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val holder = owner.c
        val helperData = owner.b
        if (!view.isEnabled) return false
        // The touch size MotionEvent reports is used as the side of the hit square.
        val dist = event.size
        val found = findBallAt(event.x, event.y, dist)
        // A release or cancel over no ball still ends the drag, because the per-ball branch below
        // only runs when a ball is found.
        if (found == null && (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)) {
            owner.r(false, null)
            for (p in helperData.touchController.parents)
                p.requestDisallowInterceptTouchEvent(false)
            owner.b()
            helperData.saveEqConfig()
        }
        if (found != null) {
            val ball = found.second
            // The gap kept towards each neighbour is 30% of the ball width: a 40 px ball gives 12
            // px.
            val space = ball.width * 0.3f
            val ball1 = s_2.a(owner, found.first)
            // minX is ball1's right edge plus the gap, so the ball cannot be dragged onto that
            // view.
            val minX = ball1.x + ball1.width + space
            // The end view is the middle ball for Left and the right ball for Middle. For Right it
            // is the graph's bottom anchor view, first moved to CurveMath.rightPoint as converted
            // by EQGraph.fromGraphPoint.
            val endBall = when (found.first) {
                BallPosition.Left -> helperData.middleBall
                BallPosition.Middle -> helperData.rightBall
                BallPosition.Right -> {
                    val graph = holder.graph
                    val endPoint = EQGraph.fromGraphPoint(graph, CurveMath.rightPoint)
                    val bottomView = graph.bottomAnchorView
                    bottomView.x = endPoint.xCoord
                    bottomView.y = endPoint.yCoord
                    bottomView
                }
            }
            // With the end view at x 500 and a 40 px ball, maxX is 500 - 40 - 12 = 448.
            val maxX = endBall.x - ball.width - space
            val positionSetter = when (found.first) {
                BallPosition.Left -> HandlePositionSetter(0, holder)
                BallPosition.Middle -> HandlePositionSetter(1, holder)
                BallPosition.Right -> HandlePositionSetter(2, holder)
            }
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // The hit test is repeated with the same arguments, so it yields the same
                    // entry as found.
                    val downFound = findBallAt(event.x, event.y, dist)
                    if (downFound != null) {
                        val newTouchedBall = downFound.second
                        if (newTouchedBall != null) {
                            touchedBall = newTouchedBall
                            owner.r(true, newTouchedBall)
                            // don't give the touch event to any ancestors!
                            for (p in helperData.touchController.parents)
                                p.requestDisallowInterceptTouchEvent(true)
                            // offset between the ball position and the raw touch position
                            ball.dX = ball.x - event.rawX
                            ball.dY = ball.y - event.rawY
                        }
                    }
                }
                // Ending the gesture undoes the ancestor interception block set on ACTION_DOWN and
                // saves the config.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    owner.r(false, null)
                    for (p in helperData.touchController.parents)
                        p.requestDisallowInterceptTouchEvent(false)
                    owner.b()
                    helperData.saveEqConfig()
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move over a ball other than the one grabbed on ACTION_DOWN stops the drag
                    // and saves, instead of moving that ball.
                    if (touchedBall != ball) {
                        owner.r(false, null)
                        helperData.saveEqConfig()
                        return true
                    }
                    // The raw touch position plus the offset stored on ACTION_DOWN gives the new
                    // top-left, so the grab point stays under the finger.
                    val left = ball.dX + event.rawX
                    val top = ball.dY + event.rawY
                    val diagramPos = owner.f
                    // These limits let the ball centre reach the diagram edges: top 100, bottom
                    // 600 and a 40 px ball clamp y to 80..580.
                    val topLimit = diagramPos.top - ball.height / 2
                    val bottomLimit = diagramPos.bottom - ball.height / 2
                    val newY = androidx.core.math.MathUtils.clamp(top, topLimit, bottomLimit)
                    val newX = androidx.core.math.MathUtils.clamp(left, minX, maxX)
                    val message =
                        "newY:${newY} -> event.rawY:${event.rawY} -> touchedBall.dY:${ball.dY} -> diagramPositions.top:${diagramPos.top}, diagramPositions.bottom:${diagramPos.bottom}"
                    Log.i("TWS:s", message)
                    // After clamping, the check fails only when minX exceeds maxX, which happens
                    // when the neighbours are too close for the ball; clamp then returns a value
                    // outside one bound.
                    if (minX <= newX && newX <= maxX && diagramPos.top - ball.height / 2 <= newY && diagramPos.bottom >= newY) {
                        owner.r(true, ball)
                        ball.x = newX
                        ball.y = newY
                        positionSetter(ball.xMiddle, ball.yMiddle)
                        owner.b() // force redraw the curve
                    } else {
                        owner.r(false, null)
                        helperData.saveEqConfig()
                    }
                }
            }
        }

        // Returning true consumes every event while the view is enabled, so the listener keeps
        // getting the rest of the gesture.
        return true
    }
}
