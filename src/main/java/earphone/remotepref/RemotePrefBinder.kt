package earphone.remotepref

import android.content.Context
import android.os.Binder
import android.os.Handler
import android.os.Looper
import androidx.activity.b_2
import app.control.ControlListener
import com.meizu.earphone.biz.devicecontrol.RemotePrefService

/**
 * Clients add listeners to callbackList, and dispatcher reads that list whenever an event arrives.
 */
class RemotePrefBinder(val mContext: RemotePrefService) : Binder() {
    val dispatcher: CallbackDispatcher
    val callbackList: ArrayList<ControlListener>

    init {
        val prefs = mContext.getSharedPreferences("mPrefs", Context.MODE_PRIVATE)
        // The dispatcher keeps a reference to this binder and reads callbackList later, not during
        // init.
        dispatcher = CallbackDispatcher(this)
        callbackList = ArrayList()
        // Sets up the Bluetooth SDK and registers the dispatcher for its events, on the main thread.
        Handler(Looper.getMainLooper()).post(b_2(11, this))
    }

}
