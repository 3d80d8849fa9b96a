package com.meizu.common.widget;

/**
 * Interface that declares no methods.
 */
public interface ScrollViewObserver {
}
