/*
 * The four states a button can take: progress, idle, complete and error.
 */
package com.meizu.common.widget;

public enum ButtonState {
    PROGRESS, IDLE, COMPLETE, ERROR;
}
