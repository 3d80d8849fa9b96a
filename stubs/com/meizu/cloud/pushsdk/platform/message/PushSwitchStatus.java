/*
 * Stand-in for the maker's push SDK status com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus:
 * the push switch state (isSwitchNotificationMessage).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicStatus {
}
