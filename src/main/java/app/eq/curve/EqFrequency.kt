package app.eq.curve

/**
 * The nine EQ bands, low to high; hz is the key they are stored under.
 */
enum class EqFrequency(val hz: Int) {
    F63HZ(63),
    F125HZ(125),
    F250HZ(250),
    F500HZ(500),
    F1KHZ(1000),
    F2KHZ(2000),
    F4KHZ(4000),
    F8KHZ(8000),
    F16KHZ(16000),
}
