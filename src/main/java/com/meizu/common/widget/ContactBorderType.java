/*
 * Six border kinds, one meaning none; the constants hold no data.
 */
package com.meizu.common.widget;

public enum ContactBorderType {
    BORDER_NULL,

    BORDER_LIST_CONTACT,

    BORDER_EDIT_CONTACT,

    BORDER_VIEW_CONTACT,

    BORDER_SMS_CONTACT,

    BORDER_SMALL_CONTACT;

}
