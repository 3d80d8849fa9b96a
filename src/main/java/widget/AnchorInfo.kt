package widget

import android.graphics.drawable.Drawable

/**
 * A draggable anchor of HarmanAdjustView: its handle image and centre.
 */
class AnchorInfo(var drawable: Drawable?, var x: Float, var y: Float)
