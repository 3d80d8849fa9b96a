package app.cfg.callback

import app.config.CfgLoginHelper

/**
 * Puts a row back to the state its view data holds, after the device refused a change.
 */
object CfgItemCallback {

    @JvmStatic
    fun resetItem(callback: CfgLoginHelper, position: Int) {
        if (position < 0) {
            return
        }
        val adapter = callback.activity.cfgAdapter ?: return
        adapter.recycleView.post { adapter.notifyItemChanged(position) }
    }
}
