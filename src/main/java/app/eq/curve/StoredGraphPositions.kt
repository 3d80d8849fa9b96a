/*
 * Saved coordinates of the curve's two fixed end points and its three balls; each one defaults to
 * the origin (0, 0).
 */
package app.eq.curve

data class StoredGraphPositions(
    var leftFixPoint: StoredPoint = StoredPoint(0f, 0f),
    var leftBall: StoredPoint = StoredPoint(0f, 0f),
    var middleBall: StoredPoint = StoredPoint(0f, 0f),
    var rightBall: StoredPoint = StoredPoint(0f, 0f),
    var rightFixPoint: app.eq.curve.StoredPoint = StoredPoint(0f, 0f)
)
