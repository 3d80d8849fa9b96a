package app.cfg.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBinding

/**
 * Keeps the binding so bind code reaches child views without lookups.
 */
class ItemViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)
