/*
 * Adds an 8 dp gap above each row whose view type is a custom-function or other-function header.
 * The first row never gets one, and neither does a view with no adapter position (-1), because
 * position must be above 0.
 */
package shortcut

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the tap-shortcut list: a gap above each group header after the first row.
 */
class ShortcutAdapterItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 && parent.adapter?.getItemViewType(position) in HEADER_TYPES) {
            // Density turns dp into pixels: at density 2.75 the gap is 22 px, and toInt truncates
            // any fraction.
            outRect.top = (view.resources.displayMetrics.density * 8).toInt()
        }
    }

    private companion object {
        val HEADER_TYPES = setOf(
            app.shortcut.ShortcutFunctionType.CUSTOM_FUNC_TYPE.ordinal,
            app.shortcut.ShortcutFunctionType.OTHER_FUNC_TYPE.ordinal
        )
    }
}
