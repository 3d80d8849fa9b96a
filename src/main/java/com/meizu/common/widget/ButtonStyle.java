/*
 * Mutable bundle of a button's look: corner radius, normal and pressed colours and tints, text
 * size and progress width.
 */
package com.meizu.common.widget;

import android.content.res.ColorStateList;

public final class ButtonStyle {
    public float cornerRadius;
    public int normalColor;
    public int pressedColor;
    public ColorStateList normalTint;
    public ColorStateList pressedTint;
    public float textSize;
    public float progressWidth;
}
