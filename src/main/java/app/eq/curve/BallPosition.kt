package app.eq.curve

/** The three draggable handles of the EQ curve, left to right. */
enum class BallPosition {
    Left,
    Middle,
    Right,
}
