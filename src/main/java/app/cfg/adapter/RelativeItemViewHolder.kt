/*
 * Holds a TwoViewBinding whose root is cast to RelativeLayout; a root of any other layout type
 * throws ClassCastException.
 */
package app.cfg.adapter

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.pairviews.TwoViewBinding

class RelativeItemViewHolder(cacheManager: TwoViewBinding) : RecyclerView.ViewHolder(cacheManager.root as RelativeLayout) {
    val binding = cacheManager;
}
