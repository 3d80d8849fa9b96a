/*
 * Two clip mode constants whose ordinals ClipModeSwitchMap maps to switch case numbers.
 */
package com.meizu.common.widget;

public enum ClipMode {
    ClipPath,
    ClearPixel
}
