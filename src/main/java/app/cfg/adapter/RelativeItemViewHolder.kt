package app.cfg.adapter

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CacheManager

/**
 * The root view must be a RelativeLayout, or the cast throws.
 */
class RelativeItemViewHolder(cacheManager: CacheManager) : RecyclerView.ViewHolder(cacheManager.b as RelativeLayout) {
    val binding = cacheManager;
}
