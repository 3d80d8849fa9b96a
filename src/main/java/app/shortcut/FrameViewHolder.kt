/*
 * Row holder wrapping a t_2 binding; the cast throws unless binding.a is a FrameLayout.
 */
package app.shortcut

import android.widget.FrameLayout
import androidx.emoji2.text.t_2
import androidx.recyclerview.widget.RecyclerView

class FrameViewHolder(val binding: t_2) :
    RecyclerView.ViewHolder(binding.a as FrameLayout)
