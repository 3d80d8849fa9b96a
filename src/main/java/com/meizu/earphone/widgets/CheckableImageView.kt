/*
 * Image view implementing Checkable so that a drawable selector can react to state_checked.
 * Changing the checked flag rebuilds the drawable state, and onCreateDrawableState adds
 * state_checked whenever the flag is set.
 */
package com.meizu.earphone.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
class CheckableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
        ImageView(context, attrs, 0), Checkable {

    private var checked: Boolean = false

    private val checkedDrawableState = intArrayOf(android.R.attr.state_checked)

    override fun isChecked() = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so that mergeDrawableStates has room to add state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        return if (checked) {
            mergeDrawableStates(drawableState, checkedDrawableState)
            drawableState
        } else {
            drawableState
        }
    }

    override fun setChecked(checked: Boolean) {
        // Refreshes the drawable state only on an actual change.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }
}
