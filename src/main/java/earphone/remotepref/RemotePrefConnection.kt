/*
 * Links a RemotePrefHolder to the service binder: on connect it stores the binder, adds the
 * holder's listener to the binder's callbackList and posts serviceReady to the main thread; on
 * disconnect it only clears the binder.
 */
package earphone.remotepref

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

class RemotePrefConnection(val holder: RemotePrefHolder) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName?, service: IBinder) {
        Log.d("RemotePrefClientLocal", "onServiceConnected: ")
        holder.binder = service as RemotePrefBinder
        holder.binder?.run {
            holder.bluetoothCallback?.apply {
                callbackList.add(this)
            }
            Handler(Looper.getMainLooper()).post {
                dispatcher.serviceReady()
            }
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        holder.binder = null
    }
}
