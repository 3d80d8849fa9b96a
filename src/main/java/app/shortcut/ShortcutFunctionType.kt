package app.shortcut

/**
 * The row kinds of the tap-shortcut list; the ordinal is the adapter's view type.
 */
enum class ShortcutFunctionType {
    EARPHONE,
    EARPHONE_TEXT,
    CUSTOM_FUNC_TYPE,
    SINGLE_CLICK_TYPE,
    DOUBLE_CLICK_TYPE,
    TRIPLE_CLICK_TYPE,
    LONG_PRESS_TYPE,
    OTHER_FUNC_TYPE,
    SINGLE_CLICK_DETAIL_TYPE,
    DOUBLE_CLICK_DETAIL_TYPE,
    LONG_PRESS_DETAIL_TYPE,
    FIXED_CLICK_TYPE,
    FIXED_DOUBLE_CLICK_TYPE,
    LONG_PRESS_FOR_CALL_TYPE;

    companion object {
        /** The type with ordinal i, or null when i is out of range. */
        @JvmStatic
        fun fromIndex(i: Int): ShortcutFunctionType? = values().getOrNull(i)
    }
}
