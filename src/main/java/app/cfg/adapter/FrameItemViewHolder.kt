package app.cfg.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.pairviews.TwoViewBinding

/**
 * Same TwoViewBinding binding as RelativeItemViewHolder, but rooted in a FrameLayout.
 */
class FrameItemViewHolder(cacheManager: TwoViewBinding) : RecyclerView.ViewHolder(cacheManager.root as FrameLayout) {
    val binding = cacheManager;
}
