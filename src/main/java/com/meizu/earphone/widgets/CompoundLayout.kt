/*
 * Turns a linear layout into a checkable item. A click can check it but never uncheck it. Each
 * change is passed to every Checkable direct child and to the group holders in
 * childCheckListeners. The display mode read in the constructor decides how the state shows:
 * NORMAL swaps the background, OUTLINE strokes a rounded border with the shared paint, and OPACITY
 * dims the view while unchecked. setChecked stores the state and the paint colour, then
 * invalidates, and dispatchDraw applies the look for the mode on the next draw.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import com.meizu.earphone.R
import widget.DisplayMode
import widget.LayoutGroupHolder
import widget.StyleableIds

/**
 * Description: 一个可以包装其他布局的 Checkable 组件
 */
class CompoundLayout : LinearLayoutCompat, Checkable, View.OnClickListener {
    /**
     * 选中状态下的配置
     */
    private var checkedDrawable: Drawable? = null
    private var checkedColor = 0

    /**
     * 正常状态下的配置
     */
    private val normalDrawable: Drawable?
    private var normalColor = 0

    /**
     * 点击状态下的配置
     */
    private var pressedColor: Int
    private var uncheckedAlpha = 1.0f
    /**
     * A single stroke paint serves every OUTLINE draw; setChecked sets its colour while checked,
     * and dispatchDraw sets it while unchecked.
     */
    private val paint: Paint

    /**
     * 按钮的选中状态
     */
    private var checkedState = false

    /**
     * 默认是正常状态
     */
    private var layoutMode = DisplayMode.NORMAL

    /**
     * 线的宽度
     */
    private var strokeWidth: Int

    /**
     * 边框和内容之间的间隔
     */
    private var outlineGap: Int
    private var cornerRadius: Int

    /**
     * 选中状态变化时通知的监听器
     */
    val childCheckListeners: MutableList<LayoutGroupHolder> = ArrayList()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.ringAttrs, R.attr.mzCompoundLayoutStyle, 0)
        //获取显示模式,默认是NORMAL
        val modeValue = a.getInt(8, 0)
        // Any other value, including the default 0 when the attribute is absent, falls back to
        // NORMAL.
        layoutMode = when (modeValue) {
            1 -> {
                DisplayMode.OUTLINE
            }
            2 -> {
                DisplayMode.OPACITY
            }
            else -> {
                DisplayMode.NORMAL
            }
        }

        checkedColor = a.getColor(2, 0) //选中时的颜色
        normalColor = a.getColor(1, 0) //原始状态下的颜色
        uncheckedAlpha = a.getFloat(5, 1.0f) //非选中状态下的透明度
        // With no pressed colour given, pressing an unchecked OUTLINE layout shows no change,
        // because the fallback equals normalColor.
        pressedColor = a.getColor(3, (normalColor)) //原始状态下点击时的颜色
        strokeWidth = a.getDimensionPixelOffset(7, 0) //宽度
        outlineGap = a.getDimensionPixelOffset(6, 0) //间隙
        cornerRadius = a.getDimensionPixelOffset(4, 0) //圆角半径
        checkedDrawable = a.getDrawable(0) //选中的背景,如果不写,则在选中时使用原有背景
        // The background applied by the super constructor is kept here so NORMAL mode can restore
        // it whenever the layout is unchecked.
        normalDrawable = background // 原有的背景,未选中时恢复使用
        checkedDrawable = if(checkedDrawable==null) normalDrawable else checkedDrawable
        Log.i(TAG, "init, width:$strokeWidth, gap:$outlineGap, radius:$cornerRadius, andCheckDrawable:$checkedDrawable, originalDrawable:$normalDrawable")
        a.recycle()
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.color = normalColor
        paint.strokeWidth = strokeWidth.toFloat()
        // A click only ever checks the layout, because onClick ignores clicks while checked;
        // unchecking must come from setChecked, toggle or the group.
        setOnClickListener(this)
        Log.i(TAG, "state.pressed:16842919, state.checked:16842912, state.windowFocused:16842909, state.enable:16842910, state.active:16842914," +
                "state.activated:16843518, state.focused:16842908,state.selected:16843547")
    }

    /**
     * Runs after the children are drawn, so the OUTLINE border is painted over them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (layoutMode === DisplayMode.NORMAL) {
            background = if (checkedState) checkedDrawable else normalDrawable
        }
        if (layoutMode === DisplayMode.OUTLINE) {
            // Example: strokeWidth 2 and outlineGap 4 give a gap of 6, so a 100×40 view gets the
            // rectangle (-6, -6, 106, 46), which lies outside its own bounds.
            val rect = outlineRect
            Log.i(TAG,  "drawOutlineTypeIfNeed, isChecked:" + checkedState + " and isPressed:" + isPressed)
            // 选中时沿用 setChecked 中设置的选中颜色
            if (!checkedState) {
                // 当没有选中时, 如果按下了,则显示点击时的颜色,否则显示正常时的颜色
                paint.color = if (isPressed) pressedColor else normalColor
            }
            canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
        if (layoutMode === DisplayMode.OPACITY) {
            if (checkedState) {
                alpha = 1.0f
            } else {
                alpha = uncheckedAlpha
            }
        }
    }

    private val outlineRect: RectF
        /**
         * 获取绘制边框的矩形
         *
         * @return 矩形RectF
         */
        private get() {
            val rect = RectF()
            val gap = (strokeWidth + outlineGap).toFloat()
            Log.i(
                TAG,
                "getOutlineRect, gap:$gap and right:$measuredWidth, btm:$measuredHeight"
            )
            // The indexed set on RectF calls set(left, top, right, bottom); it uses measured
            // sizes, so it needs a prior measure pass.
            rect[-gap, -gap, measuredWidth + gap] = measuredHeight + gap
            return rect
        }

    /**
     * 获取选中的状态
     * @return 选中的状态
     */
    override fun isChecked(): Boolean {
        return checkedState
    }

    /**
     * 处理点击事件,未选中时切换为选中状态
     * @param v 当前组件
     */
    override fun onClick(v: View?) {
        if (!checkedState) {
            toggle()
        }
    }

    /**
     * 根据checked状态来决定设置哪种样式
     * @param checked 选中状态
     */
    override fun setChecked(checked: Boolean) {
        // This early return stops recursion, since the group calls below can reach setChecked on
        // this same layout again.
        if (checkedState == checked) {
            return
        }
        val selectedSize = childCount
        var i = 0
        while (i < selectedSize) {
            val view = getChildAt(i)
            if (view is Checkable) {
                (view as Checkable).isChecked = checked
            }
            i++
        }
        // The state is stored before the listeners run, so a nested call that reaches this layout
        // again returns at the early check.
        checkedState = checked
        paint.color = if (checkedState) checkedColor else normalColor
        // Example: with A checked, clicking B runs B.setChecked(true). The group is not updating,
        // so B sets the flag and unchecks A, whose own loop the flag skips. B then clears the flag
        // and records its own id.
        for (checkListener in childCheckListeners) {
            val group = checkListener.compoundLayoutGroup
            if (!group.updatingChecked) {
                group.updatingChecked = true
                val layoutId = group.checkedLayoutId
                if (layoutId != -1) {
                    group.setLayoutChecked(layoutId, false)
                } else {
                    group.setLayoutChecked(id, true)
                }
                group.updatingChecked = false
                // The group records this id when checked and -1 when unchecked; its listener hears
                // only when the id actually changes.
                CompoundLayoutGroup.updateCheckedId(group, if (checked) id else -1)
            }
        }
        invalidate()
    }

    /**
     * 反转当前按钮状态,也就是点中和未点中状态之间切换
     */
    override fun toggle() {
        setChecked(!checkedState)
    }

    companion object {
        private const val TAG = "CompoundLayout"
    }
}
