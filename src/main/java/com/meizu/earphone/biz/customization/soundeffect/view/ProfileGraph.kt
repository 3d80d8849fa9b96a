/*
 * A compound view that inflates its layout, adds it as its single child and keeps typed references
 * to the inner views in binding. The binding is built while the object is being constructed, right
 * after the superclass constructor returns. bindViews checks every required child, and
 * construction fails if any of them is absent.
 */
package com.meizu.earphone.biz.customization.soundeffect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.t_2
import com.meizu.earphone.R
import com.meizu.update.ViewUtils

class ProfileGraph : ConstraintLayout {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Initialised during construction, so the inflated children exist as soon as the constructor
     * returns.
     */
    val binding = init()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

     private fun init(): t_2 {
         // Inflating with this as parent but attachToRoot false returns the layout's own root,
         // which addView then attaches explicitly.
         val layout = LayoutInflater.from(context).inflate(R.layout.cst_layout_profile_graph, this, false)
         addView(layout)
         return bindViews(layout)
    }

    /**
     * The ids are checked in a fixed order, and id always holds the last one looked up. The legend
     * and the two ear text views are only checked for presence, while the chart, both circles and
     * the date text go into the returned t_2.
     */
    private fun bindViews(view: View): t_2 {
        var id = R.id.graph_legend
        if (ViewUtils.findChildViewById(id, view) as LinearLayout? != null) {
            id = R.id.headphones_profile_graph
            val chart = ViewUtils.findChildViewById(id, view) as Chart?
            if (chart != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException
                // before the remaining lookups.
                view as ConstraintLayout
                id = R.id.profiles_circle_left_ear
                val leftEarCircle = ViewUtils.findChildViewById(id, view) as View?
                if (leftEarCircle != null) {
                    id = R.id.profiles_circle_right_ear
                    val rightEarCircle = ViewUtils.findChildViewById(id, view) as View?
                    if (rightEarCircle != null) {
                        id = R.id.profiles_date
                        val dateText = ViewUtils.findChildViewById(id, view) as TextView?
                        if (dateText != null) {
                            id = R.id.profiles_left_ear_text
                            if (ViewUtils.findChildViewById(id, view) as TextView? != null) {
                                id = R.id.profiles_right_ear_text
                                if (ViewUtils.findChildViewById(id, view) as TextView? != null) {
                                    return t_2(chart, leftEarCircle, rightEarCircle, dateText)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup found nothing, and the message names the resource of that
        // missing id.
        throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(id)}")
    }
}
