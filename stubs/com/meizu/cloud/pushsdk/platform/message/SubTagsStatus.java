/*
 * Stand-in for the maker's push SDK status com.meizu.cloud.pushsdk.platform.message.SubTagsStatus:
 * a tag subscription (tags).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicStatus {
}
