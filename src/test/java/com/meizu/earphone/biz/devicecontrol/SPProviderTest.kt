/*
 * Queries SPProvider through the content resolver with a key selection and checks the single row
 * it returns: the key, the stored value and the type columns. The value comes from the "mPrefs"
 * shared preferences, which the test writes first with commit so the write has finished before the
 * query runs.
 */
package com.meizu.earphone.biz.devicecontrol

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import com.meizu.earphone.AppProcess
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.junit.Rule

/** The read-only provider the tile plug-in reads a device from, queried as the plug-in does. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SPProviderTest {

    @get:Rule
    val process = AppProcess()

    /**
     * Read lazily, on first use inside the test.
     */
    private val context: Application by lazy { RuntimeEnvironment.getApplication() }

    @Test
    fun queryWithKeyReturnsTheStoredRow() {
        // The stored key is "DC_DATA_PREF_" plus the id, while the query passes only the bare id
        // "dev1"; the provider has to add the prefix itself for the row to match.
        context.getSharedPreferences("mPrefs", 0).edit().putString("DC_DATA_PREF_dev1", "{\"deviceId\":\"dev1\"}").commit()
        context.contentResolver.query(SPProvider.CONTENT_URI, null, "key=?", arrayOf("dev1"), null)!!.use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            assertEquals("dev1", cursor.getString(cursor.getColumnIndexOrThrow("key")))
            assertEquals("{\"deviceId\":\"dev1\"}", cursor.getString(cursor.getColumnIndexOrThrow("value")))
            assertEquals("string", cursor.getString(cursor.getColumnIndexOrThrow("type")))
        }
        // An unknown key still gives one row, with an empty value.
        context.contentResolver.query(SPProvider.CONTENT_URI, null, "key=?", arrayOf("nobody"), null)!!.use { cursor ->
            cursor.moveToFirst()
            assertEquals("", cursor.getString(1))
        }
    }
}
