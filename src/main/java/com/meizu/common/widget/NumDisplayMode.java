package com.meizu.common.widget;

/**
 * Whether a number is shown or hidden.
 */
public enum NumDisplayMode {
    SHOWNUM, HIDENUM;
}
