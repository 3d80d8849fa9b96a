/*
 * Reports whether this app's first task is visible with a top activity from the com.meizu.earphone
 * package, and returns false whenever the service, task list or top activity is missing.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

object ActivityForegroundChecker {

    @SuppressLint("NewApi")
    fun isActivityInForeground(context: Context): Boolean {
        val manager = ContextCompat.getSystemService(context, ActivityManager::class.java) ?: return false
        val list = manager.appTasks
        return if (!list.isNullOrEmpty()) {
            // Only the first task is checked; other tasks are ignored even if visible.
            val taskInfo = list[0].taskInfo
            if (taskInfo.isVisible) {
                val componentName = taskInfo.topActivity
                // The package name must match exactly, so a null top activity counts as not in the
                // foreground.
                componentName != null && componentName.packageName == "com.meizu.earphone"
            } else false
        } else false
    }
}
