/*
 * Enumerates three color styles; the constants carry no data or behavior.
 */
package com.meizu.common.widget;

public enum ColorStyle {
    GRAY_SINGLE,
    COLORFUL,
    CUSTOM;
}
