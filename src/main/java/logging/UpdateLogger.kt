package logging

import android.util.Log

/**
 * Log of the app-update component.
 */
object UpdateLogger {
    @JvmStatic
    fun log(msg: String) {
        Log.d("MzUpdateComponent", msg)
    }
}
