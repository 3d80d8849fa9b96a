package com.meizu.common.widget;

/**
 * Has no methods, so it is used purely as a type.
 */
public interface ScrollSnapListener {
}
