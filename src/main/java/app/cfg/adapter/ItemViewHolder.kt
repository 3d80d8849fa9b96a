/*
 * Wraps a category row binding; its root becomes the holder's item view.
 */
package app.cfg.adapter

import androidx.recyclerview.widget.RecyclerView
import app.cfgrows.CategoryBinding

class ItemViewHolder(val binding: CategoryBinding) : RecyclerView.ViewHolder(binding.root)
