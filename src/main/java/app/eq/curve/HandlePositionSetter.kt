/*
 * Moves one curve handle to a touched point. It converts x and y into the graph's local space and
 * stores the point in CurveMath. Next it recomputes that handle's segments, then marks the graph's
 * positions as changed and redraws it.
 */
package app.eq.curve

class HandlePositionSetter(private val index: Int, private val view: GraphHolder) :
    Function2<Float, Float, Unit> {
    override fun invoke(x: Float, y: Float) {
        val graph = view.graph

        val localPoint = graph.toLocalPoint(ApproxPoint(x, y))

        // 0 moves the left handle, 1 the middle handle, any other index the right handle
        when (index) {
            0 -> {
                CurveMath.leftPoint = localPoint
                CurveMath.fillStartSegments()
            }

            1 -> {
                CurveMath.middlePoint = localPoint
                CurveMath.fillMiddleSegments()
            }

            else -> {
                CurveMath.endPoint = localPoint
                CurveMath.fillEndSegments()
            }
        }

        graph.positionsChanged = true
        graph.invalidate()
    }
}
