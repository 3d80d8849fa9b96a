/*
 * Runs the per-ear hearing calibration screen. It inflates the layout, wires the Yes/No answer
 * buttons to the activity-scoped CalibrationViewModel and highlights the ear being tested. While
 * the view is created, it checks connection and wearing state. If a check fails, it only listens
 * on stateTransitionFlow for a dialog request. Otherwise it subscribes to viewModel.events and
 * then starts calibration through the device service. All three dialogs lead back to the intro
 * destination through transitionToIntroFragment, and destroying the fragment stops calibration.
 */
package com.meizu.earphone.biz.customization.soundeffect.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.earphone.calibration.CalibrationViewModel
import com.meizu.common.widget.MzButton
import com.meizu.earphone.R
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import com.meizu.earphone.widgets.CompoundLayout
import com.meizu.earphone.widgets.CompoundLayoutGroup
import com.meizu.earphone.widgets.StepAnimProgressView
import com.meizu.update.ViewUtils
import androidx.lifecycle.ViewModelProvider
import app.control.FlowEventCollector
import databinding.CstHearingCalibrationLayoutBinding
import flyme.support.v7.app.AlertDialog
import host.FragmentHostActivity
import kotlinx.coroutines.launch
import soundeffect.SoundEffectActivityHolder

class HearingCalibrationFragment : Fragment() {
  companion object {
    const val TAG: String = "HearingCalibrationFragment"
  }

  lateinit var compoundLayoutGroup: CompoundLayoutGroup
  lateinit var answerYesBtn: MzButton
  lateinit var answerNoBtn: MzButton
  lateinit var stepAnimProgressView: StepAnimProgressView
  lateinit var titleState: TextView
  lateinit var leftIconImg: ImageView
  lateinit var leftEarphoneImg: ImageView
  lateinit var rightIconImg: ImageView
  lateinit var rightEarphoneImg: ImageView
  /**
   * Null when the host activity neither is a SoundEffectActivityHolder nor exposes one through its
   * helper. While null, transitionToIntroFragment does nothing, and it is cleared after the first
   * navigation, so repeated calls navigate at most once.
   */
  var fragmentCallback: SoundEffectActivityHolder? = null
  /**
   * Guard flags against stacking dialogs: the disconnect and interrupt dialogs each check both of
   * their flags, so only one of the two is ever up, while the wearing dialog checks only its own
   * flag.
   */
  var wearingDialogShown = false
  var interruptDialogShown = false
  var calibrationPaused = false
  var disconnectDialogShown = false
  lateinit var viewModel: CalibrationViewModel
  /**
   * 0 selects the left ear in updateView; any other value selects the right ear.
   */
  var channelIndex = 0
  /**
   * Alpha of the earphone image whose ear is not selected; the selected one gets 1.0.
   */
  val unselectedAlpha = 0.25f

  /**
   * Both the positive button and the dismiss listener clear the flag and navigate. A button press
   * runs the click handler and then dismissal, so transitionToIntroFragment runs twice, but the
   * second call is a no-op because fragmentCallback is already null.
   */
  fun showDisconnectDialog(reason: String) {
    if (disconnectDialogShown || interruptDialogShown) {
      Log.w("TWS:$TAG", "Wearing double side dialog already show.")
      return
    }
    Log.i("TWS:$TAG", "alertDisconnectDialog source:$reason")
    disconnectDialogShown = true
    // requireContext throws IllegalStateException if the fragment is not attached when a dialog is
    // requested.
    val builder = AlertDialog.Builder(this@HearingCalibrationFragment.requireContext())
    builder.setTitle(R.string.earphone_disconnect_dialog_title)
    builder.setPositiveButton(R.string.i_know_it) { _, _ ->
      disconnectDialogShown = false
      transitionToIntroFragment()
    }
    builder.setOnDismissListener {
      disconnectDialogShown = false
      transitionToIntroFragment()
    }
    // Not cancelable, so back presses and outside touches cannot close the dialog; the button
    // press is the way out.
    builder.setCancelable(false)
    builder.create().show()
  }

  /**
   * Same pattern as the disconnect dialog, with the same mutual guard, so an interrupt arriving
   * while the disconnect dialog is up is only logged.
   */
  fun showInterruptDialog(reason: String) {
    if (interruptDialogShown || disconnectDialogShown) {
      Log.w("TWS:$TAG", "Interrupt dialog already show.")
      return
    }
    Log.i("TWS:$TAG", "alertInterruptDialog: $reason")
    interruptDialogShown = true
    val builder = AlertDialog.Builder(this@HearingCalibrationFragment.requireContext())
    builder.setTitle(R.string.calibration_interrupt_dialog_title)
    builder.setPositiveButton(R.string.i_know_it) { _, _ ->
      interruptDialogShown = false
      transitionToIntroFragment()
    }
    builder.setOnDismissListener {
      interruptDialogShown = false
      transitionToIntroFragment()
    }
    builder.setCancelable(false)
    builder.create().show()
  }

  /**
   * The positive button only dismisses, so the reset and navigation happen in the dismiss listener
   * alone. Because this dialog stays cancelable, a back press also reaches that listener and
   * navigates.
   */
  fun showWearingDoubleSideDialog() {
    if (wearingDialogShown) {
      Log.w("TWS:$TAG", "Wearing double side dialog already show.")
      return
    }
    wearingDialogShown = true
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(R.string.earphone_wearing_double_side_tips)
    builder.setPositiveButton(R.string.i_know_it) { dialog, _ ->
      dialog.dismiss()
    }
    builder.setOnDismissListener {
      wearingDialogShown = false
      transitionToIntroFragment()
    }
    builder.create().show()
  }

  /**
   * Navigation uses the holder's activity and passes stepAnimProgressView, a view inside this
   * fragment, to the navigation helper; the callback is dropped afterwards so later calls do
   * nothing.
   */
  fun transitionToIntroFragment() {
    fragmentCallback?.let {
      val fragmentActivity = it.activity
      CstSoundEffectActivity.navigateToDestination(
        fragmentActivity,
        stepAnimProgressView,
        R.id.cstIntroducefragment
      )
      fragmentCallback = null
    }
  }

  fun enableAnswerButtons(enabled: Boolean) {
    Log.d("TWS:$TAG", "enableAnswerButtons. $enabled")
    answerYesBtn.isEnabled = enabled
    answerNoBtn.isEnabled = enabled
  }

  /**
   * Exactly one icon ends up selected, and each alpha is read back from the selected state. For
   * example, isLeft=false gives the left image alpha 0.25 and the right image alpha 1.0.
   */
  fun updateEarphoneSelection(isLeft: Boolean) {
    leftIconImg.isSelected = isLeft
    leftEarphoneImg.alpha = if (leftIconImg.isSelected) 1.0f else unselectedAlpha
    rightIconImg.isSelected = !isLeft
    rightEarphoneImg.alpha = if (rightIconImg.isSelected) 1.0f else unselectedAlpha
  }

  /**
   * Maps channelIndex to the ear layout and title, for example channelIndex 1 selects the right
   * layout and cst_test_right_ear. The final updateEarphoneSelection call keeps the images in sync
   * whether or not selectLayout notifies the checked-change listener.
   */
  fun updateView() {
    Log.i("TWS:$TAG", "updateView. channelIndex:$channelIndex")
    if (channelIndex == 0) {
      compoundLayoutGroup.selectLayout(R.id.short_cut_ear_left_layout)
      titleState.setText(R.string.cst_test_left_ear)
    } else {
      compoundLayoutGroup.selectLayout(R.id.short_cut_ear_right_layout)
      titleState.setText(R.string.cst_test_right_ear)
    }
    updateEarphoneSelection(channelIndex == 0)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    Log.d("TWS:$TAG", "onCreateView")
    // Inflated with the fragment's own layoutInflater and no parent, so the returned root is the
    // layout's own root rather than something attached to container.
    val view = layoutInflater.inflate(R.layout.cst_hearing_calibration_layout, null, false)
    // Each required view is found recursively, and a missing one throws NullPointerException
    // naming its resource, so a layout mismatch fails here rather than on a later lateinit access.
    // The nullable casts still throw ClassCastException if an id points to a view of another type.
    val buttonGroup: LinearLayout? = ViewUtils.findViewByIdRecursive(R.id.button_group, view) as LinearLayout?
    if (buttonGroup == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button_group)))
    } else {
      val guideline4: Guideline? = ViewUtils.findViewByIdRecursive(R.id.guideline4, view) as Guideline?
      if (guideline4 == null) {
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.guideline4)))
      } else {
        val hearingTestNo: MzButton? = ViewUtils.findViewByIdRecursive(R.id.hearing_test_no, view) as MzButton?
        if (hearingTestNo == null) {
          throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.hearing_test_no)))
        } else {
          val hearingTestState: TextView? = ViewUtils.findViewByIdRecursive(R.id.hearing_test_state, view) as TextView?
          if (hearingTestState == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.hearing_test_state)))
          } else {
            val stepAnimProgressView: StepAnimProgressView? = ViewUtils.findViewByIdRecursive(R.id.hearing_test_step_progress, view) as StepAnimProgressView?
            if (stepAnimProgressView == null) {
              throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.hearing_test_step_progress)))
            } else {
              val hearingTestTitle: TextView? = ViewUtils.findViewByIdRecursive(R.id.hearing_test_title, view) as TextView?
              if (hearingTestTitle == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.hearing_test_title)))
              } else {
                val hearingTestYes: MzButton? = ViewUtils.findViewByIdRecursive(R.id.hearing_test_yes, view) as MzButton?
                if (hearingTestYes == null) {
                  throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.hearing_test_yes)))
                } else {
                  val leftEarphoneImg: ImageView? = ViewUtils.findViewByIdRecursive(R.id.left_earphone_img, view) as ImageView?
                  if (leftEarphoneImg == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.left_earphone_img)))
                  } else {
                    val rightEarphoneImg: ImageView? = ViewUtils.findViewByIdRecursive(R.id.right_earphone_img, view) as ImageView?
                    if (rightEarphoneImg == null) {
                      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.right_earphone_img)))
                    } else {
                      val compoundLayoutGroup: CompoundLayoutGroup? = ViewUtils.findViewByIdRecursive(R.id.short_cut_ear_layout_group, view) as CompoundLayoutGroup?
                      if (compoundLayoutGroup == null) {
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.short_cut_ear_layout_group)))
                      } else {
                        val leftLayout: CompoundLayout? = ViewUtils.findViewByIdRecursive(R.id.short_cut_ear_left_layout, view) as CompoundLayout?
                        if (leftLayout == null) {
                          throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.short_cut_ear_left_layout)))
                        } else {
                          val rightLayout: CompoundLayout? = ViewUtils.findViewByIdRecursive(R.id.short_cut_ear_right_layout, view) as CompoundLayout?
                          if (rightLayout == null) {
                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.short_cut_ear_right_layout)))
                          } else {
                            val leftIconImg: ImageView? = ViewUtils.findViewByIdRecursive(R.id.short_cut_icon_left, view) as ImageView?
                            if (leftIconImg == null) {
                              throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.short_cut_icon_left)))
                            } else {
                              val rightIconImg: ImageView? = ViewUtils.findViewByIdRecursive(R.id.short_cut_icon_right, view) as ImageView?
                              if (rightIconImg == null) {
                                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.short_cut_icon_right)))
                              } else {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                val rootView = view as ConstraintLayout
                                CstHearingCalibrationLayoutBinding()
                                this.compoundLayoutGroup = compoundLayoutGroup
                                this.answerYesBtn = hearingTestYes
                                this.answerNoBtn = hearingTestNo
                                this.stepAnimProgressView = stepAnimProgressView
                                titleState = hearingTestState
                                this.leftIconImg = leftIconImg
                                this.leftEarphoneImg = leftEarphoneImg
                                this.rightIconImg = rightIconImg
                                this.rightEarphoneImg = rightEarphoneImg
                                // Each button forwards its answer to the view model. viewModel is
                                // assigned further down, but no click can arrive before this
                                // method has returned the view.
                                hearingTestYes.setOnClickListener {
                                  viewModel.answerTone(true)
                                }
                                answerNoBtn.setOnClickListener {
                                  viewModel.answerTone(false)
                                }
                                // A manual choice of ear layout moves the highlight to match; any
                                // id other than the left layout counts as right.
                                this.compoundLayoutGroup.setOnCheckedChangeListener { _, checkedId ->
                                  updateEarphoneSelection(checkedId == R.id.short_cut_ear_left_layout)
                                }
                                // The screen starts with the left ear highlighted and its layout
                                // selected.
                                updateEarphoneSelection(true)
                                this.compoundLayoutGroup.selectLayout(R.id.short_cut_ear_left_layout)
                                Log.d("TWS:$TAG", "setup")
                                // Callback comes from the hosting activity itself or from the holder it exposes
                                val activityCallback = if (SoundEffectActivityHolder::class.java.isInstance(activity)) {
                                  activity as SoundEffectActivityHolder
                                } else {
                                  // A FragmentHostActivity here is cast to CstSoundEffectActivity,
                                  // and its helper is used only if it implements
                                  // SoundEffectActivityHolder.
                                  if (activity is FragmentHostActivity) {
                                    val hostActivity = activity as FragmentHostActivity?
                                    val soundEffectActivity = hostActivity!! as CstSoundEffectActivity
                                    if (SoundEffectActivityHolder::class.java.isInstance(soundEffectActivity.getHelper())) {
                                      soundEffectActivity.getHelper() as SoundEffectActivityHolder
                                    } else {
                                      null
                                    }
                                  } else {
                                    null
                                  }
                                }
                                fragmentCallback = activityCallback
                                // Scoped to the activity, so calibration state is shared with
                                // other fragments of that activity and outlives this fragment's
                                // view.
                                viewModel = ViewModelProvider(requireActivity()).get(CalibrationViewModel::class.java)
                                // Exactly one branch runs per view creation. With no connected
                                // profile, each stateTransitionFlow item whose showDialog is true
                                // opens the disconnect dialog with its reason. Collection is tied
                                // to viewLifecycleOwner, so it stops when the view is destroyed.
                                if (!viewModel.hasConnectedProfiles()) {
                                  viewLifecycleOwner.lifecycleScope.launch {
                                    viewModel.stateTransitionFlow.collect { state ->
                                      val (reason, showDialog) = state
                                      if (showDialog) showDisconnectDialog(reason)
                                    }
                                  }
                                } else if (!viewModel.isBothWearing()) {
                                  // Both profiles are connected but the earphones are not worn on
                                  // both sides; the reason in each state is ignored, and
                                  // showDialog=true opens the wearing dialog.
                                  viewLifecycleOwner.lifecycleScope.launch {
                                    viewModel.stateTransitionFlow.collect { state ->
                                      val (_, showDialog) = state
                                      if (showDialog) showWearingDoubleSideDialog()
                                    }
                                  }
                                } else {
                                  viewLifecycleOwner.lifecycleScope.launch {
                                    // Launched before start() below. lifecycleScope runs this on
                                    // Dispatchers.Main.immediate, so the collector is subscribed
                                    // before calibration produces events.
                                    // FlowEventCollector turns each event into the matching
                                    // view update or dialog.
                                    viewModel.events.collect(FlowEventCollector(5, this@HearingCalibrationFragment))
                                  }
                                  // Start sequence: register the Bluetooth status callback, reset
                                  // both ear states to 0, store the capability, then start it.
                                  // Registering first lets status changes during the run reach the
                                  // view model.
                                  val calibrationViewModel = viewModel
                                  Log.i(CalibrationViewModel.TAG, "Request start calibration. ")
                                  val bluetoothWrapper = calibrationViewModel.bluetooth
                                  bluetoothWrapper.addStatusCallback(calibrationViewModel.bluetoothCallback)
                                  calibrationViewModel.leftState = 0
                                  calibrationViewModel.rightState = 0
                                  val deviceService = bluetoothWrapper.deviceService
                                  // If deviceService or its capability is null, calibration is
                                  // stored as null and start is skipped, so no calibration events
                                  // arrive.
                                  val calibrationCapability = deviceService?.calibrationCapability
                                  calibrationViewModel.calibration = calibrationCapability
                                  calibrationCapability?.start(calibrationViewModel.calibrationCallback)
                                }
                                return rootView
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Calibration stops when the fragment itself is destroyed, not when only its view is, while the
   * event collectors above end with the view lifecycle.
   */
  override fun onDestroy() {
    super.onDestroy()
    Log.i("TWS:$TAG", "onDestroy")
    viewModel.stopCalibration()
  }
}
