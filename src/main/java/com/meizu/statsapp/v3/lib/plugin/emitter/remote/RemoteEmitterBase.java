/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.meizu.statsapp.v3.lib.plugin.emitter.remote;

public abstract class RemoteEmitterBase {
}
