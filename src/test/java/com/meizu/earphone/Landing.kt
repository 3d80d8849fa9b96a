package com.meizu.earphone

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Starts an activity as the phone would and follows where it lands: the next activity it starts
 * (through ARouter or an Intent), or the ARouter route that has no screen (ARouter's own toast).
 */
class Landing(val activity: Activity?, val intent: Intent?, val lostRoute: String?) {

    /** The visible texts of the landed screen, top to bottom. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        activity?.window?.decorView?.let { walk(it) }
        return out
    }

    /** Draws the landed screen into a PNG file. */
    fun screenshot(file: File): File {
        val root = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun report(): String = when {
        activity != null -> "landed on ${activity.javaClass.name}\ntexts: ${texts()}"
        lostRoute != null -> "route asked for has no screen built: $lostRoute"
        else -> "no landing: ${intent?.component ?: intent}"
    }

    companion object {
        /** Runs [from] until it starts another screen or ARouter reports a lost route. */
        fun follow(from: Activity, timeoutMs: Long = 10000): Landing {
            val shadow = shadowOf(from)
            val deadline = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                val next = shadow.peekNextStartedActivity()
                if (next != null) {
                    shadow.nextStartedActivity
                    val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                    val landed = Robolectric.buildActivity(cls, next).setup().get()
                    shadowOf(Looper.getMainLooper()).idle()
                    return Landing(landed, next, null)
                }
                ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("no route") }?.let {
                    return Landing(null, null, it.replace('\n', ' '))
                }
                Thread.sleep(20)
            }
            return Landing(null, null, null)
        }
    }
}
