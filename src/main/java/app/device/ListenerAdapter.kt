package app.device

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.d0_2
import androidx.appcompat.app.m0_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.w1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.accessibility.ViewCommand
import app.cache.TextSizeApplier
import util.AppUtils
import app.enums.EnumOrdinals
import app.layout.CoordinatorParams
import app.loader.DataLoader
import app.loader.LoaderDefaults
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.RawResourceOpener
import app.loader.ResourceDataLoader
import app.menu.CascadingPopup
import app.menu.MenuCallback
import app.menu.MenuEntry
import app.menu.MenuModel
import app.menu.PresenterCallback
import app.menu.ShownMenuInfo
import app.objects.ObjectEquality
import app.scroll.ScrollLinker
import app.stats.StatsHelper
import app.text.TextViewHelper
import app.update.VersionRecords
import widget.GroupStateListener
import app.view.InsetsApplyListener
import app.view.ViewDirection
import app.view.ViewFits
import app.view.WindowInsetsState
import com.google.android.material.behavior.SwipeDismissBehavior
import com.meizu.common.widget.CircularProgressButton
import com.meizu.common.widget.SimpleAdaptiveTextView
import com.meizu.common.widget.q_2
import com.meizu.earphone.R
import com.meizu.earphone.biz.customization.soundeffect.fragment.HearingCalibrationFragment
import com.meizu.earphone.widgets.CompoundLayoutGroup
import com.meizu.update.UpdateInfo
import com.meizu.update.display.d_2
import com.meizu.update.service.MzUpdateComponentService
import flyme.support.v7.app.WebViewActivity
import flyme.support.v7.app.a0_2
import flyme.support.v7.widget.MzRecyclerView
import flyme.support.v7.widget.f0_2
import flyme.support.v7.widget.j1_2
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

/**
 * A single class implements many callbacks. The type of target must match the callback actually
 * used, and kind only selects behaviour in build, onApplyInsets and the secondary constructors.
 */
class ListenerAdapter(@JvmField val kind: Int, @JvmField var target: Any?) : PresenterCallback, MenuCallback, q_2, TextSizeApplier, d_2, f0_2, a0_2, InsetsApplyListener, w1_2, ViewCommand, LoaderFactory, RawResourceOpener, GroupStateListener, j1_2 {
    constructor(layout: LinearLayout, recyclerView: MzRecyclerView) : this(13, recyclerView)

    constructor(context: Context) : this(15, com.airbnb.lottie.c_2(context))

    /**
     * With kind 22, target is null. Every other kind starts with an empty HashMap.
     */
    constructor(kind: Int) : this(kind, if (kind == 22) null else HashMap<Any?, Any?>())

    constructor(view: TextView) : this(16, TextViewHelper(view))

    /**
     * InputStream matches open, which returns a raw resource stream, and close, which casts back
     * to InputStream.
     */
    override fun dataClass(): Class<*> {
        return InputStream::class.java
    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        val callback = (target as ActionMenuView).A
        if (callback != null) {
            val toolbar = (callback as CallbackHolder).target as Toolbar
            val handled = if (toolbar.G.a(item)) {
                true
            } else {
                val itemListener = toolbar.I
                if (itemListener != null) ((itemListener as CallbackHolder).target as m0_2).b.onMenuItemSelected(0, item) else false
            }

            if (handled) {
                return true
            }
        }
        return false
    }

    override fun c(i: Int) {
        val dialog = target as com.meizu.update.display.l
        val updateInfo: UpdateInfo = dialog.b
        val ctx: Context = dialog.a

        // Ordinal 0 records event 12 and starts the update service. Ordinal 1 records event 13 and
        // stores the offered version name. Any other ordinal does nothing.
        when (EnumOrdinals.ordinalOf(i)) {
            0 -> {
                StatsHelper.getInstance(ctx).recordEvent(
                    12, updateInfo.mVersionName, AppUtils.getAppVersion(ctx, ctx.packageName)
                )
                MzUpdateComponentService.j(
                    ctx,
                    MzUpdateComponentService.d(
                        ctx,
                        updateInfo,
                        dialog.l,
                        null,
                        false
                    )
                )
            }

            1 -> {
                StatsHelper.getInstance(ctx).recordEvent(
                    13, updateInfo.mVersionName, AppUtils.getAppVersion(ctx, ctx.packageName)
                )
                VersionRecords.recordVersion(ctx, updateInfo.mVersionName)
            }
        }
    }

    override fun build(registry: LoaderRegistry?): DataLoader {
        return when (kind) {
            // Kind 17 loads through a Context and uses this adapter as the opener. All other kinds
            // need Resources and use the default factory.
            17 -> ResourceDataLoader(target as Context, this)
            else -> ResourceDataLoader(target as Resources, LoaderDefaults.defaultFactory)
        }
    }

    override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {
        val dialog = target as d0_2
        val root = menu.getRootMenu()
        // Closing a submenu is handled through the panel of its root menu.
        val isSubMenu = root !== menu

        var closedMenu = menu
        if (isSubMenu) closedMenu = root

        var panel: androidx.appcompat.app.c0_2? = null
        val panels = dialog.M
        // A null panel list counts as empty, so nothing is closed.
        val n = panels?.size ?: 0

        var i = 0
        // Takes the first panel whose menu is the one being closed.
        while (i < n) {
            val currentPanel = panels?.get(i)
            if (currentPanel != null && currentPanel.h === closedMenu) {
                panel = currentPanel
                break
            }
            i++
        }
        if (panel != null) {
            // For a submenu the panel closes with true no matter what closeAll was.
            if (isSubMenu) {
                dialog.r(panel.a, panel, root)
                dialog.t(panel, true)
                return
            }
            dialog.t(panel, closeAll)
        }
    }

    override fun f() {
        val button = target as CircularProgressButton
        // Returns the button to its idle state: clickable, with no text, and re-measured.
        button.U = false
        button.setClickable(true)
        button.text = null
        button.requestLayout()
    }

    /**
     * Only the left-ear layout id passes true. Every other id passes false.
     */
    override fun onStateChanged(group: CompoundLayoutGroup, checkedId: Int) {
        Log.i("HearingCalibrationFragment", "onCheckedChanged: checkedId:$checkedId")
        (target as HearingCalibrationFragment).selectEar(checkedId == R.id.short_cut_ear_left_layout)
    }

    override fun perform(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>

        if (behavior.c(view)) {
            // The direction is mirrored under RTL. Direction 0 in RTL or 1 in LTR moves the view
            // left by its width, so a 300 px view is offset by -300. Otherwise it moves right.
            val isRtl = ViewDirection.layoutDirection(view) == 1
            val direction = behavior.d
            view.offsetLeftAndRight(if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * The theme is ignored, and the raw stream must be closed by the caller.
     */
    override fun open(resources: Resources, i: Int, theme: Resources.Theme?): Any {
        return resources.openRawResource(i)
    }

    override fun setTextSize(view: TextView?, textSize: Float) {
        SimpleAdaptiveTextView.b(target as SimpleAdaptiveTextView, textSize)
    }

    override fun onMenuModeChange(menu: MenuModel?) {
        val actionMenuView = target as ActionMenuView
        actionMenuView.v?.onMenuModeChange(menu)
    }

    override fun onApplyInsets(v: View, insets: WindowInsetsState): WindowInsetsState {
        when (kind) {
            10 -> {
                // Kind 10 pads the top by the system top inset and stores the insets on the
                // activity. It then consumes them so later views do not apply them again.
                v.setPadding(0, insets.getSystemTopInset(), 0, 0)
                (target as WebViewActivity).b = insets.getSystemInsets()
                return insets.impl.consumeSystemInsets()
            }

            else -> {
                val coordinatorLayout = target as CoordinatorLayout
                var newInsets = insets
                // Unchanged insets skip all work, including the relayout.
                if (!ObjectEquality.areEqual(coordinatorLayout.o, newInsets)) {
                    coordinatorLayout.o = newInsets
                    // The status bar background is drawn only when the top inset is above 0.
                    // Drawing is disabled only when there is neither that background nor a view
                    // background.
                    val drawStatusBarBackground = newInsets.getSystemTopInset() > 0
                    coordinatorLayout.p = drawStatusBarBackground
                    coordinatorLayout.setWillNotDraw(!drawStatusBarBackground && coordinatorLayout.background == null)

                    if (!newInsets.impl.isConsumed()) {
                        for (i in 0 until coordinatorLayout.childCount) {
                            val child: View = coordinatorLayout.getChildAt(i)
                            // Only children that fit system windows and have a behavior receive
                            // insets. The loop stops at the first behavior that consumes them, so
                            // later children get nothing.
                            if (ViewFits.fitsSystemWindows(child)) {
                                val behavior = (child.layoutParams as CoordinatorParams).behavior
                                if (behavior != null) {
                                    newInsets = behavior.onApplyWindowInsets(
                                        coordinatorLayout, child,
                                        newInsets
                                    )
                                    if (newInsets.impl.isConsumed()) break
                                }
                            }
                        }
                    }

                    coordinatorLayout.requestLayout()
                }
                return newInsets
            }
        }
    }

    override fun m(menu: MenuModel?, item: MenuItem?) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val dialog = target as d0_2
        val root = subMenu.getRootMenu()

        // Only the root menu reports opening, and only while dialog.F is set. 108 is passed as the
        // feature id.
        if (subMenu === root && dialog.F) {
            val cb = dialog.l.callback
            if (cb != null && !com.meizu.earphone.R) {
                cb.onMenuOpened(108, subMenu)
            }
        }

        return true
    }

    override fun o(menu: MenuModel?, item: MenuEntry?) {
        val dialog =
            target as CascadingPopup
        val handler = dialog.handler

        // Clears every pending callback, whatever its token, before scheduling a new one.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = dialog.showingMenus
        val size = showingMenus.size
        var i = 0

        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (menu === (showingMenus[i] as ShownMenuInfo).menu)
                break
            i++
        }

        // A menu that is not showing is ignored.
        if (i == -1) {
            return
        }

        // The next shown menu after this one, or null when this menu is the last.
        i++
        val nextItem = if (i < showingMenus.size) showingMenus[i] as ShownMenuInfo else null
        // The menu is the token, so m() cancels this post for the same menu. The action runs 200
        // ms later on the uptime clock.
        handler.postAtTime(androidx.media.g_2(4, this, nextItem, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val linker = target as ScrollLinker
        ScrollLinker.onScroll(linker, v, linker.anchorView, linker.trackedView)
    }

    override fun measure(view: TextView?, w: Int, h: Int) {
        SimpleAdaptiveTextView.a(target as SimpleAdaptiveTextView, w, h)
    }

    @Throws(IOException::class)
    override fun close(o: Any?) {
        (o as InputStream).close()
    }
}
