/*
 * Eleven status icon kinds, one meaning none, covering call-log entries and message states; the
 * constants hold no data.
 */
package com.meizu.common.widget;

public enum StatusIconType {
    IC_NULL,
    IC_CALL_LOG_CALLOUT,
    IC_CALL_LOG_CALLIN,
    IC_CALL_LOG_MISSED,
    IC_CALL_LOG_REFUSED,
    IC_CALL_LOG_RINGONCE,
    IC_CALL_LOG_RECORD,
    IC_CALL_LOG_RECORD_FAIL,
    IC_CALL_LOG_VOICEMAIL,
    IC_SMS_HAS_UNREAD,
    IC_SMS_HAS_NOTDELIVERED
}
