/*
 * Builds the hearing-compensation screen, where the user hears a sample before and after
 * compensation and sees the stored hearing profile as a chart. onCreate must run first: it creates
 * the test audio player with its listener, the Bluetooth wrapper and the CalibrationViewModel.
 * That view model is scoped to the activity, so sibling fragments see the same instance.
 * onCreateView inflates the layout, checks every view it looks up, and routes the three buttons to
 * HearingClickListener. If RemoteProfileManager holds a profile, onCreateView also fills the chart
 * from it. onDestroy releases the player and then activates personal sound for the host activity's
 * device.
 */
package com.meizu.earphone.biz.customization.soundeffect.fragment

import actions.TypedWrapper
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.emoji2.text.t_2
import androidx.fragment.app.Fragment
import app.earphone.calibration.CalibrationViewModel
import androidx.lifecycle.ViewModelProvider
import app.earphone.ProgressListener
import com.meizu.common.animator.MzPressAnimationHelper
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.MzButton
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import com.meizu.earphone.biz.customization.soundeffect.view.Chart
import com.meizu.earphone.biz.customization.soundeffect.view.ProfileGraph
import com.meizu.earphone.widgets.PlaySoundButton
import com.meizu.update.ViewUtils
import holder.PanelListener
import app.earphone.TestAudioPlayer
import app.eq.RemoteProfileManager
import java.util.Date
import kotlin.math.log2
import listeners.HearingClickListener

class HearingCompensationFragment : Fragment() {

    lateinit var profileGraph: ProfileGraph
    /**
     * Assigned in onCreate and handed to the audio player, so playback events reach this
     * fragment's panel.
     */
    lateinit var listener: ProgressListener
    lateinit var audioPlayer: TestAudioPlayer
    lateinit var bluetoothWrapper: MzBluetoothWrapper

    /**
     * The three view fields below are set in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var continueStep: MzButton
    lateinit var afterCpsButton: PlaySoundButton
    lateinit var beforeCpsButton: PlaySoundButton
    lateinit var viewModel: CalibrationViewModel
    var personalSoundActive = false
    /** Which sample the player plays: before compensation or after. */
    var playingBeforeCps = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = PanelListener(18, this)
        // requireContext needs the fragment attached, which holds during onCreate.
        audioPlayer = TestAudioPlayer(requireContext())
        audioPlayer.listener = listener
        bluetoothWrapper = MzBluetoothWrapper.getInstance()
        viewModel = ViewModelProvider(requireActivity()).get(CalibrationViewModel::class.java)
    }

    /**
     * Each lookup throws a NullPointerException that names the missing resource, so a mismatched
     * layout fails when the view is built rather than on first use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = layoutInflater.inflate(R.layout.cst_hearing_compensation_layout, null, false)
        val mcps_continue_step = ViewUtils.findViewByIdRecursive(
            R.id.cps_continue_step,
            rootView
        ) as MzButton? ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(R.id.cps_continue_step)
        )
        val cps_play = ViewUtils.findViewByIdRecursive(
            R.id.cps_panel,
            rootView
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(R.id.cps_panel)
        )
        val bind = t_2.e(cps_play)
        // Lookups whose result is discarded only check that the view exists.
        ViewUtils.findViewByIdRecursive(
            R.id.cst_compensation_top_container,
            rootView
        ) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(R.id.cst_compensation_top_container)
        )
        val hearing_cps_chart = ViewUtils.findViewByIdRecursive(
            R.id.hearing_cps_chart,
            rootView
        ) as ProfileGraph? ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(R.id.hearing_cps_chart)
        )
        ViewUtils.findViewByIdRecursive(R.id.hearong_cps_desc, rootView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.hearong_cps_desc)
            )
        ViewUtils.findViewByIdRecursive(R.id.hearong_cps_title, rootView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.hearong_cps_title)
            )

        // The layout root must be an MzNestedScrollView, or this cast throws ClassCastException.
        val rootScrollView = rootView as MzNestedScrollView
        val tp = TypedWrapper(
            rootScrollView,
            mcps_continue_step,
            bind,
            hearing_cps_chart
        )
        continueStep = mcps_continue_step
        // The sample buttons come from the panel binding, and both casts require PlaySoundButton
        // instances.
        beforeCpsButton = bind.d as PlaySoundButton
        afterCpsButton = bind.c as PlaySoundButton
        profileGraph = hearing_cps_chart

        val pressAnimationHelper = MzPressAnimationHelper()
        pressAnimationHelper.setupPressAnimation(beforeCpsButton, false)
        pressAnimationHelper.setupPressAnimation(afterCpsButton, false)

        // The int argument is all that tells the handlers apart: 0 for the before sample, 1 for
        // the after sample and 2 for continue.
        beforeCpsButton.setOnClickListener(HearingClickListener(this, 0))
        afterCpsButton.setOnClickListener(HearingClickListener(this, 1))
        continueStep.setOnClickListener(HearingClickListener(this, 2))

        // With no remote profile the chart keeps no data and the date label is left untouched.
        var data = RemoteProfileManager.getInstance().getRemoteProfile()
        if (data != null) {
            Log.i("s","setUpView: ")
            val profilesDate = profileGraph.binding.d as TextView
            profilesDate.visibility = View.GONE
            val createdTimestamp = data.createdTimestamp
            val context = profileGraph.context
            // Date takes milliseconds since the epoch, and the pattern follows the user's locale
            // date format.
            profilesDate.text = DateFormat.getDateFormat(context).format(Date(createdTimestamp))

            val chart = profileGraph.binding.a as Chart
            val left = data.profileGraph.left
            val right = data.profileGraph.right
            val frequencies = data.profileGraph.frequencies
            chart.leftEarData = left
            chart.rightEarData = right
            chart.frequencies = frequencies
            // Frequencies are placed on a log2 scale, so each octave is one unit: 500 and 1000 Hz
            // sit exactly 1.0 apart whatever logMinFrequency is.
            if (frequencies != null) {
                // x positions on the chart are log2 of each frequency, shifted by the chart's offset
                for (frequency in frequencies) {
                    chart.xPositions.add(log2(frequency.toFloat()) - chart.logMinFrequency)
                }
            }
            // Forces a redraw, because the ear data and positions were changed directly on the
            // chart.
            chart.invalidate()
        }
        return tp.target as MzNestedScrollView
    }

    /**
     * Requires the host to be a CstSoundEffectActivity, or the cast throws ClassCastException.
     */
    fun activatePersonalSound() {
        bluetoothWrapper.activatePersonalSound((requireActivity() as CstSoundEffectActivity).deviceId)
    }

    /**
     * Runs before onDetach, so requireActivity in activatePersonalSound still finds the host.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(
            "TWS:" + "HearingCompensationFragment",
            "onDestroy"
        )
        // The player is released before personal sound is activated, so test playback stops first.
        audioPlayer.release()
        activatePersonalSound()
    }
}
