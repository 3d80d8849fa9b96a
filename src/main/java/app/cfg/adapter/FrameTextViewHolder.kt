/*
 * Wraps a t_2 binding; binding.a is cast to FrameLayout, which throws if it is another view type.
 */
package app.cfg.adapter

import android.widget.FrameLayout
import androidx.emoji2.text.t_2
import androidx.recyclerview.widget.RecyclerView

class FrameTextViewHolder(binding: t_2): RecyclerView.ViewHolder(binding.a as FrameLayout) {
    val binding = binding;
}
