/*
 * Wraps a z0_2 binding; binding.b is cast to FrameLayout, so any other view type throws
 * ClassCastException.
 */
package app.cfg.adapter

import android.widget.FrameLayout
import androidx.lifecycle.z0_2
import androidx.recyclerview.widget.RecyclerView

class FrameBindingHolder(binding: z0_2): RecyclerView.ViewHolder(binding.b as FrameLayout) {
    val binding = binding;
}
