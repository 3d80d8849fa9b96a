package app.cfg.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the empty category row; nothing is bound to it.
 */
class EmptyCategoryViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout)
