package touch

import android.view.View
import android.view.ViewParent

/**
 * Keeps scrolling ancestors of the given views from stealing a drag: parents lists every ancestor
 * of views, read when a drag starts or ends.
 */
class TouchController(val kind: Int, val enabled: Boolean) {
    var views: List<View> = emptyList()

    val parents: List<ViewParent>
        get() {
            val result = ArrayList<ViewParent>()
            for (view in views) {
                var parent = view.parent
                while (parent != null) {
                    result.add(parent)
                    parent = parent.parent
                }
            }
            return result
        }
}
