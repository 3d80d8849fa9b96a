/*
 * Float property over a Switch's thumb position: s reads thumbPosition, and x writes through
 * Switch.applyThumbPosition.
 */
package com.meizu.common.widget;

import com.bumptech.glide.c_2;

public final class SwitchProgressProperty extends c_2 {
    @Override
    public final float s(Object object) {
        return ((Switch)object).thumbPosition;
    }

    @Override
    public final void x(Object object, float value) {
        Switch.applyThumbPosition((Switch)object, value);
    }
}
