/*
 * Wraps a t_2 binding; binding.a is cast to LinearLayout and becomes the item view.
 */
package app.cfg.adapter

import android.widget.LinearLayout
import androidx.emoji2.text.t_2
import androidx.recyclerview.widget.RecyclerView

class LinearTextItemViewHolder(binding: t_2) : RecyclerView.ViewHolder(binding.a as LinearLayout) {

    val binding = binding;
}
