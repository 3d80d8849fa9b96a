package app.view.tree

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

/**
 * A Sequence of this view and all its descendant views in the ViewTree.
 *
 * This is a convenience for iterating in pre-order.
 */
fun ViewAndDescendantsSequence(
    view: View
): Sequence<View> = sequence {
    // The root comes first; a plain View yields only itself.
    yield(view)
    if (view is ViewGroup) yieldAll(
        DescendantViewSequence(view)
    )
}
