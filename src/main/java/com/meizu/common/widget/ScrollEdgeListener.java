/*
 * Declares no methods; it only names a type.
 */
package com.meizu.common.widget;

public interface ScrollEdgeListener {
}
