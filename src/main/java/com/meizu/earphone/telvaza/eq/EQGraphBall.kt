/*
 * A button used as a graph point: it reports its centre in parent coordinates, counts as equal to
 * another ball at the same position, and widens its touch area past its drawn bounds.
 */
package com.meizu.earphone.telvaza.eq

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.meizu.earphone.R

class EQGraphBall(context: Context, attrs: AttributeSet) :
    AppCompatButton(
        context,
        attrs
    ) {
    val xMiddle: Float
        get() = x + width / 2
    val yMiddle: Float
        get() = y + height / 2
    val touchSurfaceSide = resources.getDimensionPixelSize(R.dimen.eq_ball_extra_touch_surface_side)
    var dX = 0f
    var dY = 0f

    override fun equals(other: Any?): Boolean {
        if (other is EQGraphBall) {
            return other.x == x && other.y == y
        }
        return false
    }

    override fun hashCode(): Int {
        return x.hashCode() * 31 + x.hashCode()
    }

    /**
     * Grows the hit rectangle by touchSurfaceSide on every side, so a value of 10 turns a 40 px
     * ball into a 60 px target.
     */
    override fun getHitRect(outRect: Rect?) {
        super.getHitRect(outRect)
        if (outRect != null) {
            outRect.left -= touchSurfaceSide
            outRect.top -= touchSurfaceSide
            outRect.right += touchSurfaceSide
            outRect.bottom += touchSurfaceSide
        }
    }
}
