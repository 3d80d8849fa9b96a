package com.meizu.common.widget;

/**
 * The two outcomes of a collect action: collected or cancelled.
 */
public enum CollectAction {
    COLLECTED, CANCEL;
}
