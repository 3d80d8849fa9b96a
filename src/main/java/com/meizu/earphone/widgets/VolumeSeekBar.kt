/*
 * A SeekBar subclass with no added behaviour, built from the given attributes with default style
 * attribute 0.
 */
package com.meizu.earphone.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

@SuppressLint("AppCompatCustomView")
class VolumeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    SeekBar(context, attrs, 0) {

}
