/*
 * Stand-in for the maker's push SDK status com.meizu.cloud.pushsdk.platform.message.SubAliasStatus:
 * an alias subscription (alias).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicStatus {
}
