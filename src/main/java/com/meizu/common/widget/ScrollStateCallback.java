package com.meizu.common.widget;

/**
 * Declares no methods, so implementing it imposes no callbacks.
 */
public interface ScrollStateCallback {
}
