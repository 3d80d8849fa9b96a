/*
 * Declares an abstract ThreadFactory with no members, so a concrete subclass must supply
 * newThread.
 */
package com.meizu.statsapp.v3.lib.plugin.emitter.remote;

import java.util.concurrent.ThreadFactory;

public abstract class RemoteEmitterThreadFactory implements ThreadFactory {
}
