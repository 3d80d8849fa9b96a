/*
 * Makes a RecyclerView lay out its rows in a vertical list when no layout manager was set for it.
 */
package com.meizu.earphone.biz.configuration.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The settings list: a vertical RecyclerView.
 */
class CustomRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        // RecyclerView's constructor already applies a layoutManager named in the XML attributes,
        // so that one is kept.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context)
        }
    }
}
