package app.eq.curve

/**
 * Read back left to right, in the order CurveSegment takes its points.
 */
data class StoredGraphPositions(
    var leftFixPoint: StoredPoint,
    var leftBall: StoredPoint,
    var middleBall: StoredPoint,
    var rightBall: StoredPoint,
    var rightFixPoint: app.eq.curve.StoredPoint
)
