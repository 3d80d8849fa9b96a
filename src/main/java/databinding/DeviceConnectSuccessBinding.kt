/*
 * Holds the views of the firmware upgrade screen and gives some of them second names; the four
 * getters read the same fields on each call, while loadVersionInfo is built once, when the binding
 * is made.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.z0_2
import com.meizu.common.widget.InstallProgressBarLayout
import com.meizu.common.widget.MzButton
import views.StateHandlerView

/**
 * The views of the firmware upgrade screen (layout up_activity_upgrade).
 */
class DeviceConnectSuccessBinding(
    val root: LinearLayout,
    val downloadButton: InstallProgressBarLayout,
    val earphoneImage: ImageView,
    val loadingView: StateHandlerView,
    val upgradeButton: InstallProgressBarLayout,
    val upgradeCancelButton: MzButton,
    val upgradeContentPanel: z0_2
) {
    // The names the event collector uses for the same views.
    val progressDownload: InstallProgressBarLayout
        get() = downloadButton
    val progressUpgrade: InstallProgressBarLayout
        get() = upgradeButton
    /**
     * retry is the cancel button itself, so a change made through either name shows through the
     * other.
     */
    val retry: MzButton
        get() = upgradeCancelButton
    val containerBottom: StateHandlerView
        get() = loadingView
    /**
     * Built once, with 4, around upgradeContentPanel.b; the cast throws ClassCastException if that
     * view is not a LinearLayout.
     */
    val loadVersionInfo: StateHandlerView = StateHandlerView(4, upgradeContentPanel.b as LinearLayout)
}
