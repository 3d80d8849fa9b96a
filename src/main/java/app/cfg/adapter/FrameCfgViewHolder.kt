package app.cfg.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.stats.StatsHelper

/**
 * The root view must be a FrameLayout, or the cast throws.
 */
class FrameCfgViewHolder(binding: StatsHelper) : RecyclerView.ViewHolder(binding.b as FrameLayout) {
    val binding = binding;
}
