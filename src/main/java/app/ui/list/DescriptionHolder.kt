package app.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the device list's description row (dl_logout_style_item_layout).
 */
class DescriptionHolder(root: View) : RecyclerView.ViewHolder(root)
