/*
 * Interface without methods; it only names a type.
 */
package com.meizu.common.widget;

public interface ScrollFlingCallback {
}
