/*
 * Groups five curve points, two fix points with left, middle and right handles between them;
 * toString labels the fix points left and right.
 */
package app.eq.curve

data class CurveSegment(val startFixPoint: ApproxPoint,
                        val leftHandle: ApproxPoint,
                        val middleHandle: ApproxPoint,
                        val rightHandle: ApproxPoint,
                        val endFixPoint: ApproxPoint) {

    override fun toString(): String {
        return "leftFixPoint=$startFixPoint, leftHandle=$leftHandle, middleHandle=$middleHandle, rightHandle=$rightHandle, rightFixPoint=$endFixPoint"
    }
}
