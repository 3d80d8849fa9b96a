/*
 * Declares an empty interface with no methods or constants.
 */
package com.meizu.common.widget;

public interface WidgetMarker2 {
}
