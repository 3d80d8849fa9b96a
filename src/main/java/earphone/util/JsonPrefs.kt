/*
 * Reads saved EQ settings, stored as JSON under the "EQ" key, back into a list; preferences must
 * be assigned before first use.
 */
package earphone.util

import android.content.SharedPreferences
import android.util.Log
import app.eq.curve.StoredEqSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object JsonPrefs {
    val tag = JsonPrefs::class.java.simpleName
    lateinit var preferences: SharedPreferences
    val gson: Gson = GsonBuilder().create()

    fun loadList(type: Type): ArrayList<StoredEqSettings>? {
        var result: ArrayList<StoredEqSettings>? = null
        val value = preferences.getString("EQ", null)

        var jsonData: Array<out Any?>? = null
        try {
            // The type must describe an array; a parse failure or a cast failure both land in the
            // catch, which deletes the key.
            jsonData = GsonBuilder().create().fromJson<Any>(value, type) as Array<out Any?>?
        } catch (e2: Exception) {
            Log.w(tag, "Unable to parse saved data with json. Value was: " + value +
                    ". Value was most likely not written in json format. Will wipe storage for key: EQ. e: " + e2)
            val edit = preferences.edit()
            edit.remove("EQ")
            edit.apply()
        }
        if (jsonData != null && jsonData.isNotEmpty()) {
            // Only the first element's type decides whether the data is accepted; later elements
            // of other types are silently dropped.
            if (jsonData.get(0) is StoredEqSettings) {
                result = ArrayList()
                for (obj in jsonData) {
                    if (obj is StoredEqSettings) {
                        result.add(obj)
                    }
                }
            } else {
                Log.w(tag, "Stored data for EQ is not of the requested type. Will return nothing!")
            }
        }
        // This is null when the key is missing, unparseable, empty or of another type.
        return result
    }
}
