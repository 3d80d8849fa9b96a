/*
 * Holds the shader settings and colours that ShadeBlurAnimator reads. animType 0 selects colour
 * cycling, and anything else selects a gradient.
 */
package com.meizu.common.animator;

public final class ShadeBlurParams {
    public float cornerRadius;
    public int shaderRadius;
    public boolean glowInner;
    public int solidColor;
    public int intensity;
    public String[] colors;
    public com.google.android.material.textfield.j_2 drawableRef;
    public int animType;
}
