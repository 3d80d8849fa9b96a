/*
 * Member-less interface; implementing it adds no methods or behavior.
 */
package com.meizu.common.widget;

public interface WidgetHandler {
}
