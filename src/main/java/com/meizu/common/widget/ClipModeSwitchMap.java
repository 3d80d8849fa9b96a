/*
 * Builds once, when the class loads, a table from each ClipMode ordinal to a switch case number:
 * ClipPath maps to 1 and ClearPixel to 2.
 */
package com.meizu.common.widget;

public abstract class ClipModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ClipMode.values().length];
        // If a constant is missing at run time, the NoSuchFieldError is swallowed and its slot
        // stays 0, which matches no case.
        try {
            iArr[ClipMode.ClipPath.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ClipMode.ClearPixel.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
