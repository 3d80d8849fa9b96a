/*
 * Lets the user check for, download and install earphone firmware over Bluetooth for the
 * activity's deviceId. onCreate builds the view binding by hand and gives the download, upgrade
 * and cancel buttons the shared UpgradeClickListener type with codes 0, 1 and 2. It starts
 * collecting download state in lifecycleScope and, if the view model has no updater yet, asks the
 * device for its firmware version and sends a check request on the IO dispatcher. The download,
 * install, progress and dialog methods all read the OtaViewModel and the binding, so binding must
 * be set in onCreate before any of them runs. Boolean flags make certain dialogs and the version
 * panel show only once, and isUpgrading decides what back does and is kept across recreation.
 */
package com.meizu.earphone.biz.upgrade.activity

import databinding.DeviceConnectSuccessBinding

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.z0_2

import com.alibaba.android.arouter.facade.annotation.Route
import com.meizu.common.animator.j_2
import com.meizu.common.widget.InstallProgressBarLayout
import com.meizu.common.widget.MzButton
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckRequest
import com.meizu.update.ViewUtils

import ai.AiMode

import app.dialog.ConfirmDialogListener

import flyme.support.v7.app.h_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import upgrade.RequestUpgradeEnd
import upgrade.UpgradeIdleEvent

import ui.DialogCancelListener
import upgrade.ui.DialogClickListener
import upgrade.ui.DownloadStateCollector
import ui.UpgradeClickListener

import ota.viewmodel.OtaViewModel

import views.StateHandlerView

/**
 * ARouter opens this activity by this path.
 */
@Route(path = "/upgrade/main")
class UpMainActivity : BaseActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The same view model is passed to startOta as well as the firmware bytes, and it holds
     * updater, firmwareFile, progress and isDownloading for the rest of the class.
     */
    val viewModel: OtaViewModel by viewModels()

    /**
     * Assigned only in onCreate after every required view is found; touching it before that
     * throws.
     */
    lateinit var binding: DeviceConnectSuccessBinding

    /**
     * Read only by startInstall; other methods call MzBluetoothWrapper.getInstance() directly.
     */
    lateinit var bluetoothWrapper: MzBluetoothWrapper

    /**
     * Set to true the first time the not-all-in-box warning opens and never set back in this
     * class, so that warning shows at most once per activity instance.
     */
    var notAllInBoxDialogShown: Boolean = false
    /**
     * Set by onUpgradeStart; while true, back opens the quit dialog instead of finishing. Saved in
     * onSaveInstanceState and read back in onCreate.
     */
    var isUpgrading: Boolean = false

    var isDownloadDialogShown: Boolean = false
    /**
     * Works like notAllInBoxDialogShown: the failed dialog opens at most once per instance.
     */
    var upgradeFailedDialogShown: Boolean = false
    var isPendingAction: Boolean = false
    /**
     * Set only when the new-version branch of showUpdateVersionInfo runs, which makes later calls
     * return early.
     */
    var versionInfoShown: Boolean = false

    /**
     * Returning true means deviceId is used for every Bluetooth query here.
     */
    override fun needDeviceId(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, for example on a first launch, the flag starts false.
        isUpgrading = savedInstanceState?.getBoolean("isUpgrading") ?: false
        // System back goes through onBackBtnClick, so an upgrade in progress asks before closing.
        onBackPressedDispatcher.addCallback {
            onBackBtnClick()
        }
        bluetoothWrapper = MzBluetoothWrapper.getInstance()

        // Inflated with no parent; root is later cast to LinearLayout and set as content.
        val view: View = layoutInflater.inflate(R.layout.up_activity_upgrade, null, false)
        // id always holds the last view looked up, so the exception below names the first one
        // missing. For example, if up_loading is absent, id is still R.id.up_loading when the
        // throw runs.
        var id = R.id.up_download_button
        val downloadButton = ViewUtils.findChildViewById(R.id.up_download_button, view) as InstallProgressBarLayout?
        if (downloadButton != null) {
            id = R.id.up_earphone_image
            val upEarphoneImage = ViewUtils.findChildViewById(R.id.up_earphone_image, view) as ImageView?
            if (upEarphoneImage != null) {
                id = R.id.up_loading
                val earphoneImage = ViewUtils.findChildViewById(R.id.up_loading, view) as LinearLayout?
                if (earphoneImage != null) {
                    // The loading LinearLayout is wrapped here; onUpgradeStart and
                    // showUpdateVersionInfo later hide it through its payload.
                    val stateHandler = StateHandlerView(19, earphoneImage)
                    id = R.id.up_tips_container
                    if (ViewUtils.findChildViewById(R.id.up_tips_container, view) as LinearLayout? != null) {
                        id = R.id.up_upgrade_button
                        val upgradeButton = ViewUtils.findChildViewById(R.id.up_upgrade_button, view) as InstallProgressBarLayout?
                        if (upgradeButton != null) {
                            id = R.id.up_upgrade_cancel
                            val upgradeCanceButton = ViewUtils.findChildViewById(R.id.up_upgrade_cancel, view) as MzButton?
                            if (upgradeCanceButton != null) {
                                id = R.id.up_upgrade_content_panel
                                // The panel's children are looked up inside the panel view, not
                                // the root view.
                                val upContentPanel = ViewUtils.findChildViewById<View>(R.id.up_upgrade_content_panel, view)
                                if (upContentPanel != null) {
                                    id = R.id.up_upgrade_content_container
                                    val container = ViewUtils.findChildViewById(R.id.up_upgrade_content_container, upContentPanel) as LinearLayout?
                                    if (container != null) {
                                        id = R.id.up_upgrade_content_text
                                        val contentText = ViewUtils.findChildViewById(R.id.up_upgrade_content_text, upContentPanel) as TextView?
                                        if (contentText != null) {
                                            id = R.id.up_upgrade_version_content
                                            val versionContent =
                                                ViewUtils.findChildViewById(R.id.up_upgrade_version_content, upContentPanel) as TextView?
                                            if (versionContent != null) {
                                                id = R.id.up_upgrade_version_title
                                                val versionTitle =
                                                    ViewUtils.findChildViewById(R.id.up_upgrade_version_title, upContentPanel) as TextView?
                                                if (versionTitle != null) {
                                                    val upgradeContentPanel = z0_2(
                                                        upContentPanel as LinearLayout,
                                                        container,
                                                        contentText,
                                                        versionContent,
                                                        versionTitle,
                                                        4
                                                    )
                                                    val root = view as LinearLayout
                                                    // The binding gets the views found above; from here
                                                    // on, the other methods reach them through it.
                                                    binding = DeviceConnectSuccessBinding(
                                                        root = root,
                                                        downloadButton = downloadButton,
                                                        earphoneImage = upEarphoneImage,
                                                        loadingView = stateHandler,
                                                        upgradeButton = upgradeButton,
                                                        upgradeCancelButton = upgradeCanceButton,
                                                        upgradeContentPanel = upgradeContentPanel
                                                    )

                                                    setContentView(root)

                                                    j_2().let {
                                                        it.a(binding.downloadButton, false)
                                                        it.a(binding.upgradeButton, false)
                                                    }

                                                    // Pandaer devices get their own front image; all
                                                    // other types use the 2311 image.
                                                    binding.earphoneImage.setImageResource(
                                                        if (AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType) {
                                                            R.drawable.earphonez_pandaer_front_open
                                                        } else {
                                                            R.drawable.earphonez_2311_front_open
                                                        }
                                                    )
                                                    j_2().a(binding.downloadButton, false)
                                                    binding.downloadButton.setTextUnit("%")
                                                    // The button listeners differ only by their integer
                                                    // code: 0 for download, 1 for upgrade and 2 for
                                                    // cancel.
                                                    binding.downloadButton.setOnClickListener(UpgradeClickListener(this, 0))
                                                    j_2().a(binding.upgradeButton, false)
                                                    binding.upgradeButton.setTextUnit("%")
                                                    binding.upgradeButton.setOnClickListener(UpgradeClickListener(this, 1))
                                                    binding.upgradeCancelButton.setOnClickListener(UpgradeClickListener(this, 2))

                                                    // Collection runs in lifecycleScope, so it is
                                                    // cancelled when the activity is destroyed.
                                                    lifecycleScope.launch { DownloadStateCollector(this@UpMainActivity, 1)(this) }

                                                    // With no cached device for deviceId, no firmware
                                                    // check starts.
                                                    MzBluetoothWrapper.getInstance().getCacheDevice(deviceId)?.let { device ->
                                                        if (viewModel.updater == null) {
                                                            viewModel.events.tryEmit(UpgradeIdleEvent)
                                                            val version = MzBluetoothWrapper.getInstance().queryFirmwareVersion(device.deviceId)
                                                            // A model name of "904852" maps to PANDAER_3S_PRO;
                                                            // any other model name maps to LIVE AI.
                                                            val chipId = if ("904852" == device.modelName) "PANDAER_3S_PRO" else "LIVE AI"
                                                            // A null or empty version ends the request as failed
                                                            // and returns from onCreate.
                                                            if (version.isNullOrEmpty()) {
                                                                Log.e("UpMainViewModel", "Check firmware failed.")
                                                                viewModel.events.tryEmit(RequestUpgradeEnd(false, "", null))
                                                                return
                                                            }
                                                            val checkRequest = FirmwareCheckRequest(
                                                                chipId,
                                                                device.modelName,
                                                                device.deviceId,
                                                                version,
                                                                System.currentTimeMillis().toString()
                                                            )
                                                            // The check runs in viewModelScope on the IO
                                                            // dispatcher, so it is not tied to this activity
                                                            // instance.
                                                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                                                viewModel.checkFirmwareVersion(checkRequest, version)
                                                            }
                                                        }
                                                    }
                                                    // The normal exit; the throws below are reached only
                                                    // when a required view was not found.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                    // Reached when a child of the content panel is missing; the
                                    // name is resolved through the panel's resources.
                                    throw NullPointerException("Missing required view with ID: ${upContentPanel.resources.getResourceName(id)}")
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a view directly under the root is missing; id names the view that failed.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    /**
     * Hides the cancel button and sets a large bottom margin on the upgrade bar, but only if its
     * layout params support margins.
     */
    fun adjustProgressBarMargin() {
        binding.upgradeCancelButton.visibility = View.GONE
        val layoutParams = binding.upgradeButton.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.bottomMargin =
                resources.getDimensionPixelOffset(R.dimen.spacing_extra_large)
            binding.upgradeButton.layoutParams = layoutParams
        }
    }

    fun startDownload() {
        // Both checks must pass; otherwise the call does nothing.
        if (checkActionLegal() && isNetworkAvailable()) {
            val downloadUrl = viewModel.updater?.downloadUrl
            val version = viewModel.updater?.version
            val model = viewModel
            // The firmware is downloaded into the app's private files directory, using its
            // canonical path.
            val cacheFolderPath = filesDir.canonicalPath
            Log.i("UpMainViewModel", "Start download. File url: $downloadUrl, cacheFolderPath:$cacheFolderPath version:$version")
            // Without a download URL nothing starts, and isDownloading is left unchanged.
            if (downloadUrl.isNullOrEmpty()) {
                Log.i("UpMainViewModel", "Start download return. File url is null")
                return
            }
            if (model.isDownloading) {
                Log.i("UpMainViewModel", "Start download ignore. isDownloading")
                return
            }
            // Set before the coroutine launches, so a second tap while downloading hits the guard
            // above.
            model.isDownloading = true
            model.viewModelScope.launch {
                model.downloadFirmware(cacheFolderPath, version, downloadUrl)
            }
        }
    }

    fun startInstall() {
        // Null when no firmware file has been downloaded yet.
        val size = viewModel.firmwareFile?.length()
        Log.i("TWS:UpMainActivity", "onInstallBtnClick. File size:$size")
        if (checkActionLegal()) {
            val result = MzBluetoothWrapper.getInstance().queryWearingStatus(deviceId)
            Log.i("TWS:UpMainActivity", "isAllInBox. result: $result")
            // OTA starts only when both earbuds report being in the box; a null status is treated
            // as not in box.
            if (result != null && result.isLeftEarphoneInBox && result.isRightEarphoneInBox) {
                // With no firmware file, nothing starts, but the method still returns here and no
                // warning is shown.
                viewModel.firmwareFile?.let {
                    // The whole file is read into memory and passed to startOta; a false result
                    // opens the failed dialog.
                    if (!bluetoothWrapper.startOta(this, deviceId, it.readBytes(), viewModel)) {
                        showUpgradeFailedDialog()
                    }
                }
                return
            }
            Log.i("TWS:UpMainActivity", "All in box check failed. Alert tips to user")
            if (notAllInBoxDialogShown) {
                Log.w("TWS:UpMainActivity", "Not all in box dialog already show.")
                return
            }
            notAllInBoxDialogShown = true
            (h_2(this).let { builder ->
                val params = builder.a
                params.d = params.a.getString(R.string.up_not_all_in_box_waring)
                builder.d(params.a.getString(R.string.i_know_it), ConfirmDialogListener(20))
                // Cancelling this warning goes to DialogCancelListener with code 2.
                params.o = DialogCancelListener(this@UpMainActivity, 2)
                builder.a()
            }).show()
        }
    }

    /**
     * Upgrade start
     */
    fun onUpgradeStart() {
        // The screen is kept on from here until onPause clears the flag; this method does not add
        // it back after a resume.
        Log.i("TWS:UpMainActivity", "onUpgradeStart and keep screen on.")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (binding.loadingView.payload as LinearLayout).visibility = View.INVISIBLE
        isUpgrading = true
        binding.upgradeButton.visibility = View.VISIBLE
        binding.downloadButton.visibility = View.GONE
        binding.upgradeButton.setTextProgress("0%")
        binding.upgradeButton.setAutoTextChange(true)
        // The bar starts at "0%" with the updating prefix and the view model's current progress.
        binding.upgradeButton.a(binding.upgradeButton.context.getString(R.string.mc_updating_prefix), viewModel.progress)
        adjustProgressBarMargin()
    }

    fun showQuitDialog() {
        // The dialog opens only if isShowDialogLegal allows it.
        if (isShowDialogLegal()) {
            val builder = h_2(this).apply {
                val params = a
                params.d = params.a.getString(R.string.up_dialog_upgrade_quit_warning)
                // Confirm goes to DialogClickListener code 2; cancel uses
                // ConfirmDialogListener(20).
                d(params.a.getString(R.string.up_dialog_quit_confirm), DialogClickListener(this@UpMainActivity, 2))
                c(params.a.getString(R.string.cfg_dialog_cancel), ConfirmDialogListener(20))
            }
            builder.a().show()
        }
    }

    /**
     * The loading view is always hidden and the content panel shown. The new-version details
     * appear only when upgradeNeeded is true and the updater exists, needs an update and has a
     * download URL. For example, upgradeNeeded true with needUpdate false shows the up-to-date
     * text.
     */
    fun showUpdateVersionInfo(upgradeNeeded: Boolean) {
        if (versionInfoShown) {
            Log.i("UpMainActivity", "showUpdateVersionInfo ignore.")
            return
        }
        val updater = viewModel.updater
        (binding.loadingView.payload as LinearLayout).visibility = View.INVISIBLE
        (binding.upgradeContentPanel.b as LinearLayout).visibility = View.VISIBLE
        // The downloadUrl check also requires updater to be non-null, so updater is non-null
        // inside this branch.
        if (upgradeNeeded && (updater == null || updater.needUpdate) && updater?.downloadUrl != null) {
            (binding.upgradeContentPanel.c as LinearLayout).visibility = View.VISIBLE
            (binding.upgradeContentPanel.f as TextView).text = resources.getString(R.string.up_find_new_version)
            (binding.upgradeContentPanel.e as TextView).text = updater.version
            (binding.upgradeContentPanel.d as TextView).text = updater.content
            binding.downloadButton.visibility = View.VISIBLE
            binding.upgradeButton.visibility = View.GONE
            // Only this branch locks the panel; the up-to-date branch can be replaced by a later
            // call.
            versionInfoShown = true
        } else {
            (binding.upgradeContentPanel.f as TextView).text = resources.getString(R.string.up_current_is_the_newest)
            (binding.upgradeContentPanel.d as TextView).text = viewModel.filePath
            (binding.upgradeContentPanel.c as LinearLayout).visibility = View.INVISIBLE
        }
    }

    /**
     * Retry uses DialogClickListener code 5; cancel and dismiss both use code 0.
     */
    fun showUpgradeFailedDialog() {
        if (upgradeFailedDialogShown) {
            return
        }
        upgradeFailedDialogShown = true
        val builder = h_2(this).apply {
            val params = a
            params.d = params.a.getString(R.string.up_upgrade_failed)
            d(params.a.getString(R.string.up_dialog_retry), DialogClickListener(this@UpMainActivity, 5))
            c(params.a.getString(R.string.cfg_dialog_cancel), DialogClickListener(this@UpMainActivity, 0))
            params.o = DialogCancelListener(this@UpMainActivity, 0)
        }
        builder.a().show()
    }

    /**
     * During an upgrade, back asks for confirmation; otherwise the activity simply closes.
     */
    override fun onBackBtnClick() {
        if (isUpgrading) {
            showQuitDialog()
        } else {
            finish()
        }
    }

    /**
     * The base class handles the disconnect first, then the disconnect dialog is shown.
     */
    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        showDeviceDisconnectDialog()
    }

    override fun onResume() {
        super.onResume()
        Log.i("UpMainActivity", "onResume. deviceId:$deviceId")
        // The firmware command is sent again on each resume, not only on the first one.
        MzBluetoothWrapper.getInstance().sendGetFirmwareCommand(deviceId)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onUpgradeStart, so the screen can turn off once the activity is no longer in
        // front.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key matches the one read in onCreate.
        outState.putBoolean("isUpgrading", isUpgrading)
    }

    override fun onDestroy() {
        // Any running OTA for this device is stopped before the activity is torn down, unless it
        // is only being recreated.
        if (!isChangingConfigurations) {
            MzBluetoothWrapper.getInstance().stopOta(this, deviceId)
        }
        super.onDestroy()
    }
}
