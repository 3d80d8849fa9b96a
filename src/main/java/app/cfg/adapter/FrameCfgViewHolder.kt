/*
 * Holds a TextRowBinding for a list row; the binding's root is the item view, with no cast.
 */
package app.cfg.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.framerows.TextRowBinding

class FrameCfgViewHolder(binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding;
}
