package app.view.tree

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

/**
 * A Sequence of all descendant views in the ViewTree.
 *
 * This is a convenience for iterating in pre-order.
 */
fun DescendantViewSequence(
    viewGroup: ViewGroup,
): Sequence<View> = sequence {
    // Child count is read once, before the first child is yielded.
    val childCount = viewGroup.childCount
    for (index in 0 until childCount) {
        val child = viewGroup.getChildAt(index)
        // Pre-order: a group comes before its own children; viewGroup itself is not included.
        yield(child)
        if (child is ViewGroup) yieldAll(
            DescendantViewSequence(child)
        )
    }
}
