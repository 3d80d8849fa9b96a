/*
 * Holds a LinearItemBinding for a list row; the binding's container is used as the item view.
 */
package app.cfg.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.buttonlike.LinearItemBinding

class LinearItemViewHolder(binding: LinearItemBinding) : RecyclerView.ViewHolder(binding.container) {
    val binding = binding;
}
