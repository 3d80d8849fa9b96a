package app.callbacks

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.GestureDetector
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.d0_2

import choice.ChoiceIndex

import com.meizu.common.widget.ScrollTextView
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity
import com.meizu.update.UpdateInfo

import core.ViewCallback

import emoji.EmojiEditableFactory
import emoji.EmojiTextWatcher

import expand.MenuExpandListener

import flyme.support.v7.app.p0_2
import flyme.support.v7.app.p_2

import flymemenu.FlymeMenuBuilder
import flymemenu.FlymeMenuCallback
import flymemenu.FlymeMenuItem

import menu.MenuBuilder
import menu.MenuPresenterCallback
import menu.SubMenuBuilder

import playback.PlayStateListener

import support.EmojiEditState
import support.UpdateUsageTracker

import java.util.ArrayList

/**
 * Serves several unrelated callbacks; [kind] selects which one this instance handles.
 */
class CallbackDispatcher : MenuPresenterCallback, com.meizu.update.display.d_2,
    flyme.support.v7.app.g_2, FlymeMenuCallback, MenuExpandListener, PlayStateListener, ViewCallback {
    /**
     * kind picks the branch each callback runs, and target is cast to that branch's type. A kind
     * and target that don't match throw ClassCastException on the first callback.
     */
    val kind: Int
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 7 starts with an empty list as its target.
     */
    constructor() {
        kind = 7
        target = ArrayList<Any?>()
    }

    /**
     * Only the TextView is kept as the target. The layout is not stored.
     */
    constructor(layout: LinearLayout, textView: TextView) {
        kind = 13
        target = textView
    }

    constructor(editText: EditText) {
        kind = 15
        target = buildEditHolder(editText)
    }

    /**
     * Kind 11 wraps the listener in its own GestureDetector, built with a null handler.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        kind = 11
        target = GestureDetector(context, listener, null)
    }

    /**
     * Original sound is turned on only while the "before" sample plays, and turned off for the
     * "after" sample.
     */
    override fun onStart() {
        Log.d("TWS:CstSoundEffectAdjustActivity", "onPlayStart")
        val activity = target as CstSoundEffectAdjustActivity
        CstSoundEffectAdjustActivity.activate(activity, activity.pendingFlag)
    }

    override fun onMenuPanelClosed(menu: FlymeMenuBuilder, allMenusAreClosing: Boolean) {
        when (kind) {
            9 -> {
                val delegate = target as flyme.support.v7.app.m_2
                var closedMenu = menu
                // A submenu has no panel of its own. Panels are matched against the root menu, so
                // the root is looked up instead.
                val rootMenu = menu.getRootMenu()
                val isSubMenu = rootMenu !== menu
                if (isSubMenu) {
                    closedMenu = rootMenu
                }
                val panels = delegate.F
                // A null panel list counts as empty, so no panel is found and nothing is closed.
                val count = panels?.size ?: 0
                var panel: p_2? = null
                for (index in 0 until count) {
                    val candidate = panels!![index]
                    // Match is by identity, and the first matching panel wins.
                    if (candidate != null && candidate.h === closedMenu) {
                        panel = candidate
                        break
                    }
                }
                if (panel != null) {
                    // Closing a submenu first calls o with the panel, then always closes the panel
                    // fully. A top-level close passes allMenusAreClosing through.
                    if (isSubMenu) {
                        delegate.o(panel.a, panel, rootMenu)
                        delegate.q(panel, true)
                    } else {
                        delegate.q(panel, allMenusAreClosing)
                    }
                }
            }

            else -> {
                (target as p0_2).c?.onPanelClosed(0, menu)
            }
        }
    }

    override fun c(i: Int) {
        val holder = target as com.meizu.update.display.k
        val updateInfo: UpdateInfo = holder.b
        val context = holder.a
        // After mapping by ChoiceIndex, 0 logs event 12 and calls k(); 1 and 3 log event 13 only;
        // any other value does nothing.
        when (ChoiceIndex.of(i)) {
            0 -> {
                UpdateUsageTracker.getInstance(context).onEvent(12, updateInfo.mVersionName, null)
                holder.k()
            }

            1, 3 -> {
                UpdateUsageTracker.getInstance(context).onEvent(13, updateInfo.mVersionName, null)
            }
        }
    }

    fun applyTypeface(typeface: Typeface?) {
        val b_2 = target as com.google.android.material.internal.b_2
        // h(false) runs only when j reports that the typeface was taken.
        if (b_2.j(typeface)) {
            b_2.h(false)
        }
    }

    override fun onSubMenuPanelClosed(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        when (kind) {
            1 -> (target as d0_2).s(menu)
            else -> {
                // For a submenu, the whole root menu is closed before the callback e is told.
                if (menu is SubMenuBuilder) {
                    menu.parentMenu.getRootMenu().close(false)
                }
                (target as androidx.appcompat.widget.m_2).e?.onSubMenuPanelClosed(menu, allMenusAreClosing)
            }
        }
    }

    override fun onSubMenuSelected(menu: MenuBuilder): Boolean {
        when (kind) {
            1 -> {
                // Kind 1 always reports the submenu as handled, even with no callback.
                val callback = (target as d0_2).l.callback
                callback?.onMenuOpened(108, menu)
                return true
            }

            else -> {
                val presenter = target as androidx.appcompat.widget.m_2
                var handled = false
                // Selecting the presenter's own menu c, or having no callback, returns false.
                if (menu !== presenter.c) {
                    val callback = presenter.e
                    if (callback != null) {
                        handled = callback.onSubMenuSelected(menu)
                    }
                }
                return handled
            }
        }
    }

    override fun newDialog(context: Context, i: Int): flyme.support.v7.app.i_2 {
        val holder = target as flyme.support.v7.app.h_2
        return flyme.support.v7.app.i_2(holder.a.a, holder.b)
    }

    override fun expandMenu() {
        val menu = (target as FlymeMenuItem).menu
        // Action items are marked stale before onItemsChanged so they are rebuilt on the next
        // layout.
        menu.actionItemsStale = true
        menu.onItemsChanged(true)
    }

    override fun onMenuOpened(menu: FlymeMenuBuilder?): Boolean {
        when (kind) {
            9 -> {
                val delegate = target as flyme.support.v7.app.m_2
                // A callback fires only for a null menu. Both branches always return true.
                if (menu == null && delegate.h) {
                    val callback = delegate.b.callback
                    if (callback != null && !delegate.o) {
                        callback.onMenuOpened(108, menu)
                    }
                }
                return true
            }

            else -> {
                if (menu == null) {
                    (target as p0_2).c?.onMenuOpened(0, menu)
                }
                return true
            }
        }
    }

    override fun onFinish() {
        Log.d("TWS:CstSoundEffectAdjustActivity", "onPlayFinished")
        val activity = target as CstSoundEffectAdjustActivity
        // Only the button of the sample that was playing is reset.
        if (activity.pendingFlag) {
            activity.beforeCpsButton.resetPlayback()
        } else {
            activity.afterCpsButton.resetPlayback()
        }
        if (activity.pendingFlag) {
            CstSoundEffectAdjustActivity.activate(activity, false)
        }
    }

    override fun onResume() {
        // Playback failure resets both buttons, because it is not tracked which one was active.
        Log.d("TWS:CstSoundEffectAdjustActivity", "onPlayFailed")
        val activity = target as CstSoundEffectAdjustActivity
        activity.afterCpsButton.resetPlayback()
        activity.beforeCpsButton.resetPlayback()
        if (activity.pendingFlag) {
            CstSoundEffectAdjustActivity.activate(activity, false)
        }
    }

    override fun onStop() {
        Log.d("TWS:CstSoundEffectAdjustActivity", "onPlayStop")
        val activity = target as CstSoundEffectAdjustActivity
        activity.afterCpsButton.resetPlayback()
        activity.beforeCpsButton.resetPlayback()
        if (activity.pendingFlag) {
            CstSoundEffectAdjustActivity.activate(activity, false)
        }
    }

    override fun onProgress(i: Float) {
        val activity = target as CstSoundEffectAdjustActivity
        // Progress goes to the button of the sample being played.
        if (activity.pendingFlag) {
            activity.beforeCpsButton.setProgress(i)
        } else {
            activity.afterCpsButton.setProgress(i)
        }
    }

    fun scrollTextBy(j: Int) {
        val scrollTextView = target as ScrollTextView
        ScrollTextView.c(scrollTextView, j)
        val height = scrollTextView.height
        val l = scrollTextView.l_2
        // Keep the scroll offset within one view height in either direction
        if (l > height) {
            scrollTextView.l_2 = height
            // The scroller is stopped, or a running fling would push the offset past the clamp
            // again. Example: height 400 and offset 520 become 400 and the fling stops.
            scrollTextView.j.d.forceFinished(true)
            return
        }
        val minOffset = -height
        if (l < minOffset) {
            scrollTextView.l_2 = minOffset
            scrollTextView.j.d.forceFinished(true)
        }
    }

    companion object {
        private fun buildEditHolder(a1: EditText): Any {
            val holder = EmojiEditState()
            holder.editText = a1
            val watcher = EmojiTextWatcher(a1)
            holder.textWatcher = watcher
            a1.addTextChangedListener(watcher)

            // Double-checked locking, so only one factory is ever created across threads.
            if (EmojiEditableFactory.instance == null) {
                kotlin.synchronized(EmojiEditableFactory.lock) {
                    if (EmojiEditableFactory.instance == null) {
                        val factory = EmojiEditableFactory()
                        try {
                            // Passing false loads the class without running its static
                            // initialiser.
                            EmojiEditableFactory.watcherClass = Class.forName(
                                "android.text.DynamicLayout\$ChangeWatcher",
                                false,
                                EmojiEditableFactory::class.java.classLoader
                            )
                        } catch (t: Throwable) {
                            // the watcher class may be unavailable
                        }
                        // The factory is published even when the class lookup failed, leaving
                        // watcherClass unset.
                        EmojiEditableFactory.instance = factory
                    }
                }
            }
            // The watcher is already attached, so edits made through the factory's editables reach
            // it.
            a1.setEditableFactory(EmojiEditableFactory.instance)
            return holder
        }
    }
}
