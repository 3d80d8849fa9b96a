/*
 * Wraps the private "mPrefs" preferences file for earphone data. It lists cached earphones from
 * entries keyed "MzEarphone_<id>" and stores per-device strings under a different prefix. As a
 * change listener, it publishes control state on the main thread through the service field.
 */
package earphone.util

import android.content.SharedPreferences
import app.device.model.MzEarphone
import com.meizu.earphone.biz.devicecontrol.TWSControlService
import app.control.ControlPublisher2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceCachePrefs(mContext: TWSControlService) : SharedPreferences.OnSharedPreferenceChangeListener {
    var service: TWSControlService? = null
    val prefs: SharedPreferences

    init {
        this.prefs = mContext.getSharedPreferences("mPrefs", 0)
    }

    fun loadDevices(): ArrayList<MzEarphone> {
        val deviceList = ArrayList<MzEarphone>()

        val allPrefs = this.prefs.getAll()
        for (entry in allPrefs.entries) {
            val key = entry.key
            val value = entry.value
            if (key.startsWith("MzEarphone_")) {
                // For the key "MzEarphone_abc", the id is "abc" and the stored value becomes its
                // string form.
                deviceList.add(MzEarphone(key.substring("MzEarphone_".length), value.toString()))
            }
        }

        return deviceList
    }

    fun saveDeviceData(deviceId: String, data: String) {
        // This prefix differs from "MzEarphone_", so loadDevices never returns these entries.
        val key = "DC_DATA_PREF_$deviceId"
        val editor = prefs.edit()
        when (data) {
            is String -> editor.putString(key, data)
            else -> throw IllegalArgumentException("Unsupported value type")
        }
        editor.apply()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // The service must be assigned before any change reaches here, or this line throws
        // NullPointerException.
        val service = this.service!!
        CoroutineScope(Dispatchers.Main).launch { ControlPublisher2(service).publish() }
    }
}
