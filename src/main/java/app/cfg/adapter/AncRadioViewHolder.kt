/*
 * Keeps an AncRadioBinding with its row; the binding's container is the item view.
 */
package app.cfg.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.cfgrows.AncRadioBinding

class AncRadioViewHolder(binding: AncRadioBinding)  : RecyclerView.ViewHolder(binding.container){
    val binding = binding

}
