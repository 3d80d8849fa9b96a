/*
 * Empty marker interface with no methods declared here.
 */
package com.meizu.common.picker;

public interface PickerCallback {
}
