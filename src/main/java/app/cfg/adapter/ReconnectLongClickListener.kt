/*
 * On long press, copies the device id to the clipboard through the adapter's activity, logging any
 * Throwable, and always returns true to consume the event.
 */
package app.cfg.adapter

import android.util.Log
import android.view.View

class ReconnectLongClickListener<T : CfgAdapter>(val holder: T) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        holder.viewModel?.let {
            Log.i("TWS:CfgActivity", "onReconnectBtnClick")
            try {
                it.activity.copyDeviceIdToClipboard()
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e("CfgActivity", "onDeviceIdLongPressClick: failed. Msg:${e.message}")
            }
        }

        return true
    }
}
