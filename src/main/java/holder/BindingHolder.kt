package holder

/**
 * Holds three views (or bindings) of one screen part and its root; kind names the part.
 */
class BindingHolder(
    val root: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) {
    /** A part without a separate root: first is the part's own view. */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(first, first, second, third, kind)
}
