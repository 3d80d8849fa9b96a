package app.cfg.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CacheManager

/**
 * Same CacheManager binding as RelativeItemViewHolder, but rooted in a FrameLayout.
 */
class FrameItemViewHolder(cacheManager: CacheManager) : RecyclerView.ViewHolder(cacheManager.b as FrameLayout) {
    val binding = cacheManager;
}
