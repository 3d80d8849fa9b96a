/*
 * Read-only content provider exposing single string values from the app's private "mPrefs"
 * SharedPreferences: query resolves a key, prefixes it, looks it up and returns it as a one-row
 * cursor, while insert, update and delete change nothing.
 */
package com.meizu.earphone.biz.devicecontrol

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import earphone.util.DeviceCachePrefs

class SPProvider : ContentProvider() {

    companion object {
        private const val AUTHORITY = "com.meizu.earphone.provider.dc"

        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/data")
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // Only the exact data URI is served; any other path or authority is rejected before a key
        // is read.
        if (uri != CONTENT_URI) {
            throw IllegalArgumentException("Unsupported URI: $uri")
        }
        var key: String = ""
        // selectionArgs[0] takes priority over selection; otherwise everything after the first
        // "key=" becomes the key, e.g. selection "key=volume" gives "volume".
        if (selectionArgs != null && selectionArgs.isNotEmpty()) {
            key = selectionArgs[0]
        } else if (selection != null && selection.contains("key=")) {
            key = selection.substringAfter("key=")
        } else {
            throw IllegalArgumentException("Key parameter is required. Use selectionArgs or selection with 'key=?'")
        }
        if (key.isBlank()) {
            throw IllegalArgumentException("Key cannot be empty")
        }
        val ctx = context!!
        val sharedPreferences = ctx.getSharedPreferences("mPrefs", Context.MODE_PRIVATE)
        // Stored entries are namespaced, so key "volume" is looked up as "DC_DATA_PREF_volume".
        val theKey = "DC_DATA_PREF_$key"
        Log.e("dc","${DeviceCachePrefs::class.java.simpleName} get: $theKey ")
        // An absent preference returns the supplied default rather than null, so the cursor still
        // gets one row and callers cannot tell a missing entry from a stored empty one.
        val value = sharedPreferences.getString(theKey, "")

        val cursor = MatrixCursor(arrayOf("key", "value", "type"))
        value?.let {
            cursor.addRow(arrayOf(key, it, "string"))
        }
        return cursor
    }

    override fun getType(uri: Uri): String? {
        return "vnd.android.cursor.item/vnd.com.example.provider.data"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        //不支持插入
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        //不支持更新
        return 0
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // 不支持删除
        return 0
    }
}
