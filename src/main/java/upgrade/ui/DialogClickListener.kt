/*
 * Reacts to a press on an upgrade dialog with a fixed step chosen by the action code given at
 * construction, ignoring which button was pressed. Each branch works through the owning
 * UpMainActivity and its view model: reporting the download as finished, closing the screen,
 * stopping the device OTA, resetting the buttons to the download state, or restarting a download
 * or an install.
 */
package upgrade.ui

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.meizu.common.widget.InstallProgressBarLayout
import com.meizu.common.widget.MzButton
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity
import upgrade.DownloadEnd

class DialogClickListener(
    private val activity: UpMainActivity,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // Leaves the dialog open and only emits a finished-download event carrying the current
            // firmware file; tryEmit does not suspend, so the click handler never waits on
            // collectors.
            0 -> {
                val viewModel = activity.viewModel
                viewModel.events.tryEmit(DownloadEnd(true, viewModel.firmwareFile))
            }
            1 -> {
                dialog.dismiss()
                activity.finish()
            }
            2 -> {
                dialog.dismiss()
                // Unlike action 1, the running OTA for this device is stopped before the screen
                // closes.
                MzBluetoothWrapper.getInstance().stopOta(activity, activity.deviceId)
                activity.finish()
            }
            3 -> {
                dialog.dismiss()
                // With the file cleared a new download is required, so the cancel and upgrade
                // buttons are hidden and only the download button is shown.
                activity.viewModel.firmwareFile = null
                (activity.binding.upgradeCancelButton as MzButton).visibility = View.GONE
                (activity.binding.upgradeButton as InstallProgressBarLayout).visibility = View.GONE
                (activity.binding.downloadButton as InstallProgressBarLayout).visibility = View.VISIBLE
                (activity.binding.downloadButton as InstallProgressBarLayout)
                    .setTextProgress(activity.getText(R.string.up_download_now))
            }
            4 -> {
                dialog.dismiss()
                Log.i("TWS:UpMainActivity", "onReDownloadBtnClick.")
                activity.startDownload()
            }
            else -> {
                // Any code other than 0 to 4 lands here: the OTA is stopped first, then
                // installation restarts only if checkActionLegal passes.
                dialog.dismiss()
                val file = activity.viewModel.firmwareFile
                // Logs null as the size when no firmware file is held.
                Log.i("TWS:UpMainActivity", "onReInstallBtnClick. File size:${file?.length()}")
                MzBluetoothWrapper.getInstance().stopOta(activity, activity.deviceId)
                if (activity.checkActionLegal()) {
                    activity.startInstall()
                }
            }
        }
    }

}
