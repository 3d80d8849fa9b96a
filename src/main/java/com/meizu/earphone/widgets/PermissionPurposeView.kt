/*
 * A LinearLayout showing a purpose title and description through two TextViews that callers assign
 * to titleView and descriptionView; each setter throws UninitializedPropertyAccessException if its
 * view is not yet assigned.
 */
package com.meizu.earphone.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class PermissionPurposeView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var titleView: TextView
    lateinit var descriptionView: TextView

    /**
     * 设置用途描述
     * @param description 用途描述
     */

    fun setDescription(description: String) {
        descriptionView.text = description

    }

    /**
     * 设置用途标题
     * @param title 用途标题
     */
    fun setTitle(title: String) {
        titleView.text = title
    }

}
