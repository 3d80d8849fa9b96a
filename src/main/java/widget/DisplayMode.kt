package widget

/**
 * How a CompoundLayout draws its checked state.
 */
enum class DisplayMode {
    NORMAL,
    OUTLINE,
    OPACITY
}
