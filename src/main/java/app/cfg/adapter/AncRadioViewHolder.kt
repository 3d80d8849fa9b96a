package app.cfg.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.radio.AncRadioBinding

/**
 * The root must be a FrameLayout; AncRadioGroupListener reads this binding.
 */
class AncRadioViewHolder(binding: AncRadioBinding)  : RecyclerView.ViewHolder(binding.b as FrameLayout){
    val binding = binding

}
