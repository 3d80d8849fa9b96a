/*
 * Same shape as FrameBindingHolder: binding.b is cast to FrameLayout and used as the row's item
 * view.
 */
package app.cfg.adapter

import android.widget.FrameLayout
import androidx.lifecycle.z0_2
import androidx.recyclerview.widget.RecyclerView

class FrameBindingViewHolder(binding: z0_2): RecyclerView.ViewHolder(binding.b as FrameLayout) {
    val binding = binding;
}
