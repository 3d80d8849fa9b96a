/*
 * Install outcomes; each constant also carries a mutable status code that starts at
 * Integer.MIN_VALUE.
 */
package com.meizu.update.install;

public enum InstallResult {
	NOT_SUPPORT, SUCCESS, FAILED;
	public int statusCode = Integer.MIN_VALUE;

	InstallResult() {
	}
}
