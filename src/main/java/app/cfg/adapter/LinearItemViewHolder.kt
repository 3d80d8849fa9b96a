package app.cfg.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.items.LinearItemBinding

/**
 * The root view must be a LinearLayout, or the cast throws.
 */
class LinearItemViewHolder(binding: LinearItemBinding) : RecyclerView.ViewHolder(binding.b as LinearLayout) {
    val binding = binding;
}
