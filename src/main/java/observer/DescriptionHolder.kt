package observer

import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration of the scan list; rows keep the spacing their layout gives them.
 */
class DescriptionHolder : RecyclerView.ItemDecoration()
