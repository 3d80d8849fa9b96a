package listeners

/**
 * Told by AppUtils.updateValue when the shared value changes.
 */
interface ValueChangeListener {
    fun onValueChanged(value: Int)
}
