package app.device

import android.content.res.AssetManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.h3_2
import androidx.appcompat.widget.q_2

import app.earphone.o_2

import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.CircularProgressButton
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import com.meizu.earphone.biz.customization.soundeffect.fragment.HearingCompensationFragment
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import com.meizu.earphone.widgets.EqualizerView

import app.devicelist.model.DeviceItem

import flyme.support.v7.app.g0_2
import flyme.support.v7.app.r0_2
import flyme.support.v7.widget.c1_2

import app.view.tree.m1
import app.earphone.util.p_2

import java.util.Collections
import java.util.HashMap

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2

import app.datastore.x_2

import u2.s_2
import u2.t_2
import u2.z_2

// Callback shared by several listeners; `kind` selects the behaviour
// where one method serves more than one of them.
class UiCallbackAdapter(
    val kind: Int,
    val delegate: Any
) : com.meizu.common.widget.d_2,
    c1_2,
    h3_2,
    q_2,
    com.meizu.common.widget.q_2,
    x8.i_2,
    m1,
    g0.d_2,
    c0.c_2,
    n0.e,
    t_2,
    u2.a_2,
    o_2 {

    /**
     * The builder's map is copied and wrapped unmodifiable, so later changes to the builder do not
     * reach this instance.
     */
    constructor(builder: MapBuilder) : this(5, Collections.unmodifiableMap(HashMap(builder.map as HashMap<*, *>)))

    constructor(view: MzNestedScrollView, equalizerView: EqualizerView) : this(16, equalizerView)

    /**
     * kind 19 is not 18, so d() takes the p8.b_2 branch and that cast holds.
     */
    constructor() : this(19, p8.b_2(18))

    constructor(delegate: x_2) : this(15, delegate)

    override fun a(): Unit {
        Log.d("TWS:HearingCompensationFragment", "onPlayStart")
        val fragment = this.delegate as HearingCompensationFragment
        // Only the before-compensation sample disables personal sound. requireActivity throws if
        // the fragment is detached, and the cast needs a CstSoundEffectActivity host.
        if (fragment.playingBeforeCps) {
            fragment.bluetoothWrapper.deactivatePersonalSound((fragment.requireActivity() as CstSoundEffectActivity).deviceId)
        }
    }

    override fun b(function: Function2<*, *, *>?, impl: ContinuationImpl?): Any? {
        return (this.delegate as x_2).b(q0.c_2(function, null, 0), impl)
    }

    override fun c(i: Int): Unit {
        val activity = this.delegate as DeviceListActivity
        val item = activity.viewModel.deviceItems.get(i) as DeviceItem?
        if (item != null) {
            val device: AudioDevice = item.device
            val deviceId = device.deviceId
            val name = device.name
            val modelId = device.modelName
            val message = "navigation to configuration, deviceId:" + deviceId + ",name:" + name + ", modelId:" + modelId
            Log.i("TWS:DeviceListActivity", message)
            val targetId = device.deviceId
            // A null or empty id shows a short toast instead of navigating, since the
            // configuration screen receives it as an extra.
            if (targetId == null || targetId.length == 0) {
                Log.w("TWS:DeviceListActivity", "deviceId is null so do not jump to navigation.")
                Toast.makeText(activity, "Device error", 0).show()
            } else {
                val builder = ARouter.getInstance().build("/cfg/configuration")
                    .withString("deviceId", targetId)
                    .withString("deviceName", device.name)
                    .withBoolean("showBackButton", true)
                builder.navigation()
            }
        }
    }

    override fun d(factory: z_2?): s_2 {
        // Only kind 18 treats the delegate as an AssetManager. Every other kind must hold a
        // p8.b_2, or the cast fails.
        return if (kind == 18) {
            u2.b_2(0, this.delegate as AssetManager, this)
        } else {
            v2.a_2(this.delegate as p8.b_2)
        }
    }

    override fun e(): kotlinx.coroutines.flow.b_2 {
        return (this.delegate as x_2).c
    }

    override fun f(): Unit {
        val button = this.delegate as CircularProgressButton
        if (button.t != 0) {
            button.setText(null)
            CircularProgressButton.a(button, button.t)
        } else {
            button.setText(button.n)
        }
        button.k()
        button.U = false
        button.setClickable(true)
        button.setTextColor(button.F)
    }

    override fun g(): Unit {
        Log.d("TWS:HearingCompensationFragment", "onPlayFinished")
        val fragment = this.delegate as HearingCompensationFragment
        // Resets only the button whose sample was playing. k() and l() reset both buttons.
        val button = if (fragment.playingBeforeCps) fragment.beforeCpsButton else fragment.afterCpsButton
        button.reset()
        fragment.resetPlayState()
    }

    override fun h(manager: AssetManager?, assetPath: String?): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.j_2(manager, assetPath, 0)
    }

    override fun i(menu: x8.k?): Unit {
    }

    override fun j(): Unit {
        val helper = (this.delegate as h.l).n
        helper.h = true
        helper.p(true)
    }

    override fun k(): Unit {
        Log.d("TWS:HearingCompensationFragment", "onPlayFailed")
        val fragment = this.delegate as HearingCompensationFragment
        fragment.afterCpsButton.reset()
        fragment.beforeCpsButton.reset()
        fragment.resetPlayState()
    }

    override fun l(): Unit {
        val fragment = this.delegate as HearingCompensationFragment
        fragment.afterCpsButton.reset()
        fragment.beforeCpsButton.reset()
        fragment.resetPlayState()
    }

    override fun m(menu: x8.k?, menuItem: MenuItem?): Boolean {
        val host = this.delegate as flyme.support.v7.app.m_2
        val callback = host.e
        // Items are forwarded only when host.o is false and the item is an x8.g_2. Otherwise false
        // reports them as unhandled.
        if (!host.o && menuItem is x8.g_2) {
            return (callback as flyme.support.v7.app.j_2).onBottomItemSelected(menuItem)
        }
        return false
    }

    override fun o(): Unit {
        // kind 10 needs a g0_2 delegate, and any other kind an r0_2.
        if (kind == 10) {
            ((this.delegate as g0_2).f.getParent() as View).invalidate()
        } else {
            ((this.delegate as r0_2).d_3.getParent() as View).invalidate()
        }
    }

    override fun onCancel(): Unit {
        (this.delegate as p_2).cancel()
    }

    override fun p(progress: Float): Unit {
        val fragment = this.delegate as HearingCompensationFragment
        // Progress goes to the button chosen by playingBeforeCps, the same choice g() makes.
        if (fragment.playingBeforeCps) {
             fragment.beforeCpsButton.updateProgress(progress)
        } else {
             fragment.afterCpsButton.updateProgress(progress)
        }
    }
}
