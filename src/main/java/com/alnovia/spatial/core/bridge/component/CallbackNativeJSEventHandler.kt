/*
 * Receives the load failure and progress events relayed by CallbackNative.
 */
package com.alnovia.spatial.core.bridge.component

interface CallbackNativeJSEventHandler {

    fun onLoadFailed(errorJSON: String)

    fun onLoadProgressUpdate(progress: Float)
}
