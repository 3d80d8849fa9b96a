/*
 * Insets every settings row by cfg_item_horizontal_margin on the left and right, and adds no space
 * above or below.
 */
package cfg

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Side margins of the settings rows.
 */
class CfgItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val margin = view.resources.getDimensionPixelSize(com.meizu.earphone.R.dimen.cfg_item_horizontal_margin)
        outRect.set(margin, 0, margin, 0)
    }
}
