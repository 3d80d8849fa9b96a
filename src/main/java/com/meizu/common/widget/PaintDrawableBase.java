package com.meizu.common.widget;

import android.graphics.drawable.PaintDrawable;

/**
 * Abstract PaintDrawable subclass that adds no members.
 */
public abstract class PaintDrawableBase extends PaintDrawable {
}
