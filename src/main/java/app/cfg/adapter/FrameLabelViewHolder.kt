/*
 * Holds a SwitchArrowBinding for a list row; the binding's root is used directly as the item view.
 */
package app.cfg.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.switcharrow.SwitchArrowBinding

class FrameLabelViewHolder(binding: SwitchArrowBinding): RecyclerView.ViewHolder(binding.root) {
    val binding = binding;
}
