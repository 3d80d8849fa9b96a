/*
 * Interface with no methods, used only as a type.
 */
package com.meizu.common.widget;

public interface ScrollBoundsListener {
}
