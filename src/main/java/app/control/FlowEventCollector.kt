/*
 * Routes each value collected from a kotlinx.coroutines flow to the object held in target, with
 * the integer kind picking both the handler and the type target must have. emit dispatches on
 * kind: 0 passes the value to a java.util.concurrent.Flow.Subscriber, 1 updates the device scan
 * list, 2 stores one value in a Ref and then aborts, 3 updates the firmware download and upgrade
 * screen, 4 reacts to equalizer curve events, and any other number handles hearing calibration
 * events. Each handler casts target to the screen type it expects, so kind and target must always
 * be chosen as a pair. The handlers change views and show dialogs directly, so values must be
 * emitted on the thread that owns those views.
 */
package app.control

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.telvaza.aspen.Aspen
import com.meizu.earphone.R
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity
import com.meizu.earphone.biz.customization.soundeffect.fragment.HearingCalibrationFragment
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity
import com.meizu.earphone.widgets.StepAnimProgressView
import app.devices.BluetoothOffEvent
import app.devices.DeviceConnecting
import app.devices.DeviceConnectionFailed
import app.devices.DeviceConnectionSuccessful
import app.devices.DeviceDiscovered
import app.devices.DeviceDisconnected
import app.devices.ScanDevicesFlow
import app.devices.ScanErrorEvent
import app.devices.ScanStartedEvent
import app.dialog.ConfirmDialogListener
import app.eq.ProfileManager
import app.eq.curve.EqualizerEvent
import app.eq.curve.SmoothCurve
import app.eq.curve.StepCurve
import app.earphone.calibration.CalibrationViewModel
import landaria.AbortFlowException
import flyme.support.v7.app.h_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.Flow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import upgrade.DownloadEnd
import upgrade.DownloadProgressEvent
import upgrade.DownloadStartEvent
import upgrade.RequestUpgradeEnd
import upgrade.UpgradeEndEvent
import upgrade.UpgradeEvent
import upgrade.UpgradeIdleEvent
import upgrade.UpgradeProgressEvent
import upgrade.UpgradeStartEvent
import upgrade.ui.DialogClickListener
import upgrade.ui.DialogDismissListener
import hearing.DialogClickListener as SoundDialogClickListener
import hearing.DialogListener
import calibration.CalibrationCompleteEvent
import calibration.CalibrationDisconnectedEvent
import calibration.CalibrationEvent
import calibration.CalibrationInterruptedEvent
import calibration.CalibrationStopEvent
import calibration.ChannelCompleteEvent
import calibration.FrequencyCompleteEvent
import calibration.PeerDisconnectedEvent
import calibration.ProfileSavedEvent
import calibration.ReconnectFailedEvent
import calibration.ReconnectSuccessEvent
import calibration.TonePlayingEvent
import calibration.ToneSilentEvent
import userinfo.UserInfoStore

/**
 * kind is fixed at construction and selects one branch of emit for the collector's whole life.
 * target is the receiver for that branch: a Flow.Subscriber for 0, a ScanDeviceListActivity for 1,
 * a Ref.ObjectRef for 2, an UpMainActivity for 3, a CstSoundEffectAdjustActivity for 4 and a
 * HearingCalibrationFragment for any other kind. A mismatched pair fails with a ClassCastException
 * on the first emitted value.
 */
class FlowEventCollector(@JvmField val kind: Int, @JvmField val target: Any?) : FlowCollector<Any?> {

    /**
     * One log tag per handler family. The scan tag has no TWS prefix, unlike the other three, so
     * filtering logs on that prefix leaves out scan events.
     */
    private val logTag2 = "TWS:CstSoundEffectAdjustActivity"
    private val logTag3 = "TWS:HearingCalibrationFragment"
    private val logTag4 = "ScanDeviceListActivity"
    private val logTag5 = "TWS:UpMainActivity"

    override suspend fun emit(value: Any?) {
        when(kind) {
            0 -> {
                // Bridges the coroutine flow to a reactive-streams subscriber by passing every
                // value, including null, straight to onNext.
                val subscriber = target as Flow.Subscriber<Any?>
                subscriber.onNext(value)
            }
            // The value cast fails on null or on any other type, because each handler expects a
            // non-null value of its own event type.
            1 -> handleScanningEvent(value as ScanDevicesFlow)
            2 -> {
                (target as Ref.ObjectRef<in Any?>).element = value
                // The value is stored in the Ref before the throw, so whoever holds that Ref still
                // sees it after the exception ends this emit call. The exception carries this
                // collector, which lets a catcher tell this abort apart from one thrown by another
                // collector.
                throw AbortFlowException(this@FlowEventCollector)
            }
            3 -> collectUpgradeEvent(value as UpgradeEvent)
            4 -> handleEqCurveChange(value as EqualizerEvent)
            else -> handleCalibrationEvent(value as CalibrationEvent)
        }
    }

    private fun handleEqCurveChange(event: EqualizerEvent) {
        val activity = target as CstSoundEffectAdjustActivity
        Log.d(logTag2, "EqualizerEvent, event:$event")
        when(event) {
            is StepCurve -> {
                // Runs only when eqController is non-null; otherwise a StepCurve event is logged
                // and nothing else happens.
                activity.eqController?.v()
            }
            is SmoothCurve -> {
                Log.i(logTag2, "Eq setting saved: ")
                // The activity finishes only when this flag is true; otherwise a SmoothCurve event
                // just logs the save and the screen stays open.
                if (activity.unusedFlag) {
                    activity.finish()
                }
            }
        }
    }

    private fun handleCalibrationEvent(event: CalibrationEvent) {
        val fragment = target as HearingCalibrationFragment
        Log.i(logTag3, "Calibration event $event received.")
        when (event) {
            is TonePlayingEvent -> {
                val isFirstToneOfCalibration: Boolean = event.isFirstToneOfCalibration
                val frequencyCount: Int = event.frequencyCount
                val tonesCount: Int = event.tonesCount
                Log.d(
                    logTag3, "onTonePlaying. "
                            + "isFirstToneOfCalibration: " + isFirstToneOfCalibration + ", frequencyCount:" + frequencyCount
                            + ", tonesCount:" + tonesCount
                )
                // Total and current steps are reset from the event on every tone, so the bar is
                // rebuilt from frequencyCount and tonesCount each time and does not depend on
                // earlier events.
                fragment.stepAnimProgressView.setTotalStep(frequencyCount)
                fragment.stepAnimProgressView.setStepProgress(tonesCount)
                // Both branches add one step fraction. On the first tone of a calibration the view
                // is restarted first, so the increment starts from the restarted state and not
                // from the previous run.
                if (isFirstToneOfCalibration) {
                    fragment.stepAnimProgressView.restart()
                    incrementStepProgress(fragment.stepAnimProgressView)
                } else {
                    incrementStepProgress(fragment.stepAnimProgressView)
                }
                fragment.updateView()
                // The answer buttons are enabled only while a tone plays. ToneSilent,
                // FrequencyComplete, CalibrationComplete and the disconnect and failure events
                // disable them again.
                fragment.enableAnswerButtons(true)
            }
            is ToneSilentEvent -> {
                val currentToneIndex: Int = event.currentToneIndex
                val tonesCount: Int = event.tonesCount
                Log.d(
                    logTag3, "onToneSilent. currentToneIndex: " + currentToneIndex
                            + ", tonesCount:" + tonesCount
                )
                fragment.enableAnswerButtons(false)
            }
            is FrequencyCompleteEvent -> {
                val frequencyCompleteIndex: Int = event.frequencyCompleteIndex
                Log.d(
                    logTag3,
                    "onFrequencyComplete. frequencyCompleteIndex: $frequencyCompleteIndex"
                )
                fragment.enableAnswerButtons(false)
            }
            is ChannelCompleteEvent -> {
                val channelCompleteIndex: Int = event.channelCompleteIndex
                Log.d(
                    logTag3,
                    "onChannelComplete. channelCompleteIndex: $channelCompleteIndex"
                )
                // The reported index is zero-based, while channelIndex is one past it. For
                // example, index 0 sets channelIndex to 1 and restarts the progress view, while
                // index 1 sets channelIndex to 2 and leaves the progress as it is.
                fragment.channelIndex = channelCompleteIndex + 1
                if (channelCompleteIndex < 1) {
                    fragment.stepAnimProgressView.restart()
                }
                fragment.updateView()
            }
            is CalibrationCompleteEvent -> {
                Log.d(logTag3, "onCalibrationComplete.")
                fragment.enableAnswerButtons(false)
                val viewModel = fragment.viewModel
                val tag = CalibrationViewModel.TAG
                Log.i(tag, "Request save default profile.")
                // The profile is saved only while the earbuds are connected and a calibration
                // result exists. When disconnected, the view model's disconnect handling runs
                // instead; a missing result is only logged.
                if (viewModel.bluetooth.isConnected) {
                    val result = viewModel.calibration?.result
                    if (result == null) {
                        Log.e(tag, "Calibration result not available. Save profile failed.")
                    } else {
                        val userInfo = UserInfoStore.userInfo
                        Log.i(tag, "Saving profile with name:EXAMPLE ")
                        ProfileManager.getInstance()
                        // Passes a fixed name and number, the stored user's gender and the
                        // calibration result. Nothing here waits for the save to finish; the
                        // screen only moves on when a ProfileSavedEvent arrives.
                        Aspen.getManager().profileService.saveProfile("EXAMPLE", 18, userInfo.gender, result)
                    }
                } else {
                    Log.i(tag, "Save profile failed. Earbuds are disconnected.")
                    viewModel.handleDisconnect()
                }
            }
            is CalibrationInterruptedEvent -> {
                Log.d(logTag3, "onCalibrationInterrupted.")
                fragment.enableAnswerButtons(false)
                fragment.showInterruptDialog("onCalibrationInterrupted")
            }
            is CalibrationDisconnectedEvent -> {
                Log.d(logTag3, "onCalibrationDisconnected.")
                fragment.enableAnswerButtons(false)
            }
            is PeerDisconnectedEvent -> {
                Log.d(logTag3, "onCalibrationPeerDisconnected.")
                fragment.enableAnswerButtons(false)
                fragment.showInterruptDialog("onCalibrationPeerDisconnected")
            }
            is ReconnectSuccessEvent -> {
                Log.d(logTag3, "onCalibrationReconnectSuccessful.")
                fragment.enableAnswerButtons(true)
                // interruptDialogShown is set before the dialog is built, so a second reconnect
                // event while the dialog is up only logs a warning. Nothing in this collector
                // clears the flag.
                if (fragment.interruptDialogShown) {
                    Log.w(logTag3, "Interrupt dialog already show.")
                } else {
                    fragment.interruptDialogShown = true
                    // Builds the dialog from the fragment's context, setting the title string
                    // through params.d, the i_know_it button with a
                    // SoundDialogClickListener(fragment, 1), and params.o to a
                    // DialogListener(fragment, 2), then shows what builder.a() returns.
                    val builder = h_2(fragment.requireContext())
                    val params = builder.a
                    params.d = params.a.getString(R.string.earphone_reconnect_success_dialog_title)
                    builder.d(params.a.getString(R.string.i_know_it), SoundDialogClickListener(fragment, 1))
                    params.o = DialogListener(fragment, 2)
                    builder.a().show()
                }
            }
            is ReconnectFailedEvent -> {
                Log.d(logTag3, "onCalibrationReconnectFailed.")
                fragment.enableAnswerButtons(false)
                fragment.showDisconnectDialog("onCalibrationReconnectFailed")
            }
            is ProfileSavedEvent -> {
                Log.d(logTag3, "onCalibrationProfileSavedSuccess.")
                val callback = fragment.fragmentCallback
                // Without a fragmentCallback the saved event is only logged and the screen stays
                // on calibration.
                if (callback != null) {
                    val fromView = fragment.stepAnimProgressView
                    val activity = callback.activity
                    // confirmExit is cleared before navigating, using the progress view as the
                    // starting view, to the hearing compensation destination.
                    activity.confirmExit = false
                    CstSoundEffectActivity.navigateToDestination(activity, fromView, R.id.cstHearingcompensationfragment)
                }
            }
            is CalibrationStopEvent -> {
                // A stop event only shows the wearing dialog; it neither changes the answer
                // buttons nor logs a separate message.
                fragment.showWearingDoubleSideDialog()
            }
        }
    }

    // Advances the progress by one step unless it is already past the maximum, rounded to two decimals.
    private fun incrementStepProgress(view: StepAnimProgressView) {
        val current = view.currentStep
        if (!(current > view.totalStep)) {
            view.currentStep = current + view.stepFraction
            // The float goes through its string form, so BigDecimal rounds the decimal that is
            // printed and not the float's exact binary value. Example: currentStep 1.0 plus
            // stepFraction 0.3333 gives 1.3333, which is stored as 1.33; another step gives
            // 1.6633, stored as 1.66.
            view.currentStep = BigDecimal(view.currentStep.toString())
                .setScale(2, RoundingMode.HALF_UP).toFloat()
            // The segments are recalculated before invalidate, so the redraw uses the new step
            // value.
            view.updateSegments()
            view.invalidate()
        }
    }

    private fun collectUpgradeEvent(event: UpgradeEvent) {
        val activity = target as UpMainActivity
        Log.i(logTag5, "collectUpgradeEvent: $event")
        when (event) {
            is UpgradeIdleEvent -> {
                // Idle resets the screen to its starting layout. The version info area becomes
                // INVISIBLE, so it keeps its space, while both progress bars and retry become GONE
                // and take no space.
                activity.binding.containerBottom.root.visibility = View.VISIBLE
                activity.binding.loadVersionInfo.root.visibility = View.INVISIBLE
                activity.binding.progressDownload.visibility = View.GONE
                activity.binding.progressUpgrade.visibility = View.GONE
                activity.binding.retry.visibility = View.GONE
            }
            is RequestUpgradeEnd -> {
                activity.showUpdateVersionInfo(event.result)
            }
            is DownloadStartEvent -> {
                Log.i(logTag5, "onDownloadStart.")
                activity.showUpdateVersionInfo(true)
                activity.binding.progressDownload.visibility = View.VISIBLE
                activity.binding.progressUpgrade.visibility = View.GONE
                activity.binding.progressUpgrade.setAutoTextChange(true)
                val progressDownload = activity.binding.progressDownload
                // Starts the download bar at 0 with the downloading prefix. Later
                // DownloadProgressEvents update it only when their progress is above zero.
                progressDownload.a(progressDownload.context.getString(R.string.mc_downloading_patch_prefix), 0f)
            }
            is DownloadProgressEvent -> {
                // Progress is truncated toward zero, so 0.9 counts as 0 and leaves the bar at the
                // value set by DownloadStartEvent.
                val progress: Int = event.progress.toInt()
                Log.i(logTag5, "onDownloadProgress. progress:$progress")
                activity.showUpdateVersionInfo(true)
                if (progress > 0) {
                    //has downloaded data.
                    activity.binding.progressDownload.setAutoTextChange(true)
                    val progressDownload = activity.binding.progressDownload
                    progressDownload.a(progressDownload.context.getString(R.string.mc_downloading_patch_prefix), progress.toFloat())
                }
            }
            is DownloadEnd -> {
                val result: Boolean = event.result
                Log.i(logTag5, "onDownloadEnd. Result:$result")
                activity.showUpdateVersionInfo(true)
                // Both a true result and a non-null firmwareFile are needed for the upgrade path.
                // A successful download without a file falls through to the failure branch,
                // including its retry dialog.
                if (result && activity.viewModel.firmwareFile != null) {
                    activity.binding.progressUpgrade.visibility = View.VISIBLE
                    activity.binding.progressDownload.visibility = View.GONE
                    activity.binding.progressUpgrade
                        .setTextProgress(activity.getString(R.string.up_upgrade_now))
                    // Auto text change is turned off after the fixed "upgrade now" text is set,
                    // and the bar is filled to 100 with the updating prefix.
                    activity.binding.progressUpgrade.setAutoTextChange(false)
                    val progressUpgrade = activity.binding.progressUpgrade
                    progressUpgrade.a(progressUpgrade.context.getString(R.string.mc_updating_prefix), 100f)
                    val clickTarget = activity.binding.progressUpgrade
                    // The round button colour is set from g only while the bar is clickable; a bar
                    // that is not clickable keeps its current colour.
                    if (clickTarget.isClickable) {
                        clickTarget.a.setRoundBtnColor(clickTarget.g)
                    }
                    activity.binding.retry.visibility = View.VISIBLE

                    val lp = activity.binding.progressUpgrade.layoutParams
                    // The bottom margin is changed only for margin-based layout params.
                    // Reassigning layoutParams makes the view request a new layout, so the new
                    // margin takes effect.
                    if (lp is ViewGroup.MarginLayoutParams) {
                        lp.bottomMargin = activity.resources
                            .getDimensionPixelOffset(R.dimen.spacing_medium)
                        activity.binding.progressUpgrade.layoutParams = lp
                    }
                } else { // download failed
                    activity.binding.progressUpgrade.visibility = View.GONE
                    activity.binding.progressDownload.visibility = View.VISIBLE
                    // On failure the download bar is filled to 100 and shows the "download again"
                    // text in place of a percentage, with auto text change turned off.
                    activity.binding.progressDownload.setTextProgress(activity.getString(R.string.up_download_again))
                    activity.binding.progressDownload.setAutoTextChange(false)
                    val progressDownload = activity.binding.progressDownload
                    progressDownload.a(progressDownload.context.getString(R.string.mc_downloading_patch_prefix), 100f)
                    val clickTarget = activity.binding.progressDownload
                    if (clickTarget.isClickable) {
                        clickTarget.a.setRoundBtnColor(clickTarget.g)
                    }

                    activity.adjustProgressBarMargin()

                    // isDownloadDialogShown makes sure the download-failed dialog appears at most
                    // once, however many failing DownloadEnd events follow. The flag is set before
                    // the dialog is built, and nothing in this collector resets it.
                    if (!activity.isDownloadDialogShown) {
                        activity.isDownloadDialogShown = true

                        val builder = h_2(activity)
                        val params = builder.a
                        val context = params.a
                        params.d = context.getString(R.string.up_download_failed)
                        builder.d(
                            context.getString(R.string.up_dialog_retry),
                            DialogClickListener(activity, 4)
                        )
                        builder.c(
                            context.getString(R.string.cfg_dialog_cancel),
                            ConfirmDialogListener(20)
                        )
                        params.o = DialogDismissListener(
                            activity,
                            3
                        )

                        builder.a().show()
                    }
                }
            }
            is UpgradeStartEvent -> {
                activity.onUpgradeStart()
            }
            is UpgradeProgressEvent -> {
                val progress: Int = event.progress.toInt()
                Log.i(logTag5, "onUpgradeProgress. progress:$progress")
                // A progress event can arrive before any UpgradeStartEvent. In that case
                // onUpgradeStart is called first whenever isUpgrading is false, so the upgrade UI
                // is set up before the bar moves.
                if (!activity.isUpgrading) {
                    Log.i(logTag5, "onUpgradeProgress. call onUpgradeStart")
                    activity.onUpgradeStart()
                }
                // As with the download bar, a truncated progress of 0 leaves the upgrade bar
                // unchanged.
                if (progress > 0) {
                    activity.binding.progressUpgrade.setAutoTextChange(true)
                    val progressUpgrade = activity.binding.progressUpgrade
                    progressUpgrade.a(progressUpgrade.context.getString(R.string.mc_updating_prefix), progress.toFloat())
                }
            }
            is UpgradeEndEvent -> {
                val result: Boolean = event.result
                Log.i(logTag5, "onUpgradeEnd. result:$result and clear screen on")
                // The keep-screen-on flag is cleared and isUpgrading reset for both success and
                // failure, before any dialog is shown.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                activity.isUpgrading = false
                if (result) {
                    // isPendingAction lets the finished dialog be shown at most once; the flag is
                    // set before the dialog is built.
                    if (!activity.isPendingAction) {
                        activity.isPendingAction = true

                        val builder = h_2(activity)
                        val params = builder.a
                        val context = params.a
                        params.d = context.getString(R.string.up_upgrade_finish)
                        builder.d(
                            context.getString(R.string.cfg_dialog_confirm),
                            DialogClickListener(activity, 1)
                        )
                        builder.c(
                            context.getString(R.string.cfg_dialog_cancel),
                            ConfirmDialogListener(20)
                        )
                        params.o = DialogDismissListener(
                            activity,
                            1
                        )

                        builder.a().show()
                    }
                } else {
                    activity.showUpgradeFailedDialog()
                    val viewModel = activity.viewModel
                    // After the failure dialog, a successful DownloadEnd carrying the current
                    // firmwareFile is emitted. If this collector receives that flow, the
                    // DownloadEnd branch above then shows the upgrade button and retry again
                    // without a new download. tryEmit does not suspend.
                    viewModel.events.tryEmit(DownloadEnd(true, viewModel.firmwareFile))
                }
            }
        }
    }

    private fun handleScanningEvent(event: ScanDevicesFlow) {
        // Flow items without a scanEvent return here, before target is cast, so they never touch
        // the activity.
        val terminalEvent = event.scanEvent ?: return
        val activity = target as ScanDeviceListActivity
        Log.i(logTag4, "handleScanningEvent:  event: $terminalEvent")
        when(terminalEvent) {
            is ScanStartedEvent -> {
            }
            is DeviceDiscovered -> {
                val audioDevices = terminalEvent.foundDevices
                // A non-empty device list hides the radar and stops its mask animation. An empty
                // list shows the radar again and restarts the rotation, so the radar is visible
                // exactly while nothing has been found.
                if (audioDevices.isNotEmpty()) {
                    activity.radarView.visibility = View.INVISIBLE
                    activity.radarMask.clearAnimation()
                } else {
                    activity.radarView.visibility = View.VISIBLE
                    activity.radarMask.startAnimation(activity.rotateAnimation)
                }
                val appContext = activity.application.applicationContext
                // The tip follows the same emptiness test: pick-a-device text when devices exist,
                // open-Bluetooth text when none do.
                val tipsStr: String = if (audioDevices.isNotEmpty()) {
                    appContext.getString(R.string.scan_select_device_tips)
                } else {
                    appContext.getString(R.string.scan_open_bluetooth_to_search_tips)
                }
                activity.tipsView.text = tipsStr
                // The whole list is redrawn on every discovery event, because the event carries no
                // information about which rows changed.
                activity.adapter.notifyDataSetChanged()
            }
            is DeviceConnecting -> {
                val audioDevice = terminalEvent.audioDevice
                // The device id and name are passed to the connecting route, and the scan list
                // finishes right after starting navigation, so it leaves the back stack.
                val conn = ARouter.getInstance().build("/scan/device_connecting")
                conn.withString("deviceId", audioDevice.deviceId)
                conn.withString("deviceName", audioDevice.name)
                conn.navigation()
                activity.finish()
            }
            is DeviceConnectionSuccessful -> {
                val audioDevice = terminalEvent.audioDevice
                // Same route-then-finish sequence as for connecting, pointing at the success
                // route.
                val conn = ARouter.getInstance().build("/scan/device_connect_success")
                conn.withString("deviceId", audioDevice.deviceId)
                conn.withString("deviceName", audioDevice.name)
                conn.navigation()
                activity.finish()
            }
            is DeviceConnectionFailed -> {
            }
            is DeviceDisconnected -> {
            }
            is ScanErrorEvent -> {
            }
            is BluetoothOffEvent -> {
                handleBluetoothOff()
            }
        }
    }

    private fun handleBluetoothOff() {
        Log.i(logTag4, "handleBluetoothOff")
        val activity = target as ScanDeviceListActivity
        // Bluetooth off is handled by the activity's own dialog; the scan list stays as it was.
        activity.showBluetoothOffDialog()
    }

}
