/*
 * Bridge component contract: exposes a JavaScript tag and accepts a typed handler.
 */
package com.alnovia.spatial.core.bridge.component

interface BridgeComponentProtocol<T> {
    fun getJSTag(): String
    fun setJSEventHandler(handle:T)
}
