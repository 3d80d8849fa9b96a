/*
 * Interface that declares no methods at all.
 */
package com.meizu.common.widget;

public interface ScrollHapticListener {
}
