/*
 * Lets at most one CompoundLayout child be checked and tracks its id. After inflation it registers
 * one shared holder with each direct CompoundLayout child. When such a child changes, it unchecks
 * the previously recorded layout under the updatingChecked flag and reports its id through
 * updateCheckedId. selectLayout drives the same path from code.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import widget.GroupStateListener
import widget.LayoutGroupHolder

/**
 * Description: 为包装 CompoundLayout 设计的组件
 */
class CompoundLayoutGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * 选中改变监听器
     */
    private var checkedChangeListener: GroupStateListener? = null

    /**
     * 当前点中的组件id, ==-1代表未选中任何项
     */
    var checkedLayoutId = -1
        private set

    /**
     * 标识当前正在更新选中子项的状态,如果正在更新,那么不允许重复设置以避免死循环
     */
    var updatingChecked = false

    /**
     * 单个子项选中监听器
     */
    private val childCheckListener: LayoutGroupHolder

    private fun setCheckedId(checkedId: Int) {
        if (checkedLayoutId != checkedId) {
            checkedLayoutId = checkedId
            if (checkedChangeListener != null) {
                checkedChangeListener!!.onStateChanged(this, checkedId)
            }
        }
    }

    fun selectLayout(layoutId: Int) {
        // Passing -1 clears the selection, and passing the id already checked does nothing.
        // Unchecking the old layout first reports -1; checking the new one then reports its id.
        if (layoutId == -1 || layoutId != checkedLayoutId) {
            if (checkedLayoutId != -1) {
                setLayoutChecked(checkedLayoutId, false)
            }
            if (layoutId != -1) {
                setLayoutChecked(layoutId, true)
            }
        }
    }

    fun setLayoutChecked(layoutId: Int, isChecked: Boolean) {
        // findViewById searches all descendants, but only a CompoundLayout match is changed; a
        // missing id or a view of another type is ignored.
        val layoutView = findViewById<View>(layoutId)
        if (layoutView != null && layoutView is CompoundLayout) {
            layoutView.isChecked = isChecked
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct CompoundLayout children present at inflation are registered; layouts nested
        // deeper or added later never report to the group.
        if (childCount > 0) {
            val childSize = childCount
            for (i in 0 until childSize) {
                val child = getChildAt(i)
                if (child != null && child is CompoundLayout) {
                    val layoutChild = child as CompoundLayout?
                    layoutChild!!.childCheckListeners.add(childCheckListener)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While disabled, the group takes every touch event, so no child can be checked by touch.
        return if (!isEnabled) {
            true
        } else super.onInterceptTouchEvent(ev)
    }

    fun setOnCheckedChangeListener(listener: GroupStateListener?) {
        checkedChangeListener = listener
    }

    companion object {
        /**
         * 设置一个新的选中子View
         * @param group 当前布局组
         * @param checkedId 当前选中组件id
         */
        fun updateCheckedId(group: CompoundLayoutGroup, checkedId: Int) {
            // Gives CompoundLayout access to the private setCheckedId.
            group.setCheckedId(checkedId)
        }
    }

    init {
        childCheckListener = LayoutGroupHolder(this)
    }
}
