/*
 * Holder for the single-click and long-press detail rows. The cast throws unless binding.a is a
 * LinearLayout, and the binding's d, b and c views become the title and two description TextViews.
 */
package app.shortcut

import android.widget.LinearLayout
import android.widget.TextView
import androidx.emoji2.text.t_2
import androidx.recyclerview.widget.RecyclerView

@Suppress("MemberVisibilityCanBePrivate")
class TripleTextViewHolder(binding: t_2) :
    RecyclerView.ViewHolder(binding.a as LinearLayout) {
    val title: TextView = binding.d as TextView
    val descOne: TextView = binding.b as TextView
    val descTwo: TextView = binding.c as TextView
}
