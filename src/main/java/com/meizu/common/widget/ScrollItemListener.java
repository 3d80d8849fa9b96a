package com.meizu.common.widget;

/**
 * Has no methods; any class can implement it without extra work.
 */
public interface ScrollItemListener {
}
