/*
 * Shows the introduction to the hearing test and decides whether the test may start. onCreate
 * refreshes ProfileManager and observes its profiles LiveData with this fragment as lifecycle
 * owner. onCreateView checks the required views and binds the start button to ClickDispatcher. It
 * also fetches the activity-scoped CalibrationViewModel, which startHearingTest needs, so the view
 * must exist before a click. startHearingTest checks, in order, for an existing profile, connected
 * earphones and both ears worn, and shows a dialog for the first that applies. Only when none
 * applies does it resolve a SoundEffectActivityHolder and navigate to the hearing test.
 */
package com.meizu.earphone.biz.customization.soundeffect.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import binding.BindingWrapper
import app.earphone.calibration.CalibrationViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvaza.aspen.ProfileData
import com.alnovia.spatial.CallbackDispatcher
import com.meizu.common.widget.MzButton
import com.meizu.earphone.R
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import com.meizu.update.ViewUtils
import app.device.ClickDispatcher
import app.device.DialogClickHandler
import app.dialog.ConfirmDialogListener
import app.eq.ProfileManager
import flyme.support.v7.app.DialogBuilder
import soundeffect.SoundEffectActivityHolder
import host.FragmentHostActivity
import livedata.LiveDataObserver

class IntroduceFragment : Fragment() {

    lateinit var mStartCstButton: MzButton

    /**
     * Starts null and is only read here, so until it is assigned the restart-confirmation branch
     * is skipped.
     */
    var profileData: ProfileData? = null
    lateinit var viewModel: CalibrationViewModel
    /**
     * Fetched once at construction through getInstance.
     */
    val profileManager = ProfileManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("IntroduceFragment", "loadApsProfiles")
        profileManager.refreshProfiles()
        // With the fragment as owner, updates arrive only while it is at least started, and the
        // observer is removed on destroy.
        profileManager.profilesLiveData
            .observe(this, LiveDataObserver(CallbackDispatcher(7, this)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = layoutInflater.inflate(R.layout.cst_introduce_layout, null, false)
        // before_hearing_test_tips is only checked for presence, and a missing view throws a
        // NullPointerException naming the resource.
        val before_hearing_test_tips = ViewUtils.findViewByIdRecursive(
            R.id.before_hearing_test_tips,
            inflate
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(R.id.before_hearing_test_tips)
        )
        val cst_introduce_display = ViewUtils.findViewByIdRecursive(
            R.id.cst_introduce_display,
            inflate
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(R.id.cst_introduce_display)
        )
        // The earphone images are searched inside the display container, not the whole layout.
        val cst_introduce_earphone_left_imgView = ViewUtils.findViewByIdRecursive(
            R.id.cst_introduce_earphone_left_imgView,
            cst_introduce_display
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: " +
                cst_introduce_display.resources.getResourceName(R.id.cst_introduce_earphone_left_imgView)
        )
        val cst_introduce_earphone_right_imgView = ViewUtils.findViewByIdRecursive(
            R.id.cst_introduce_earphone_right_imgView,
            cst_introduce_display
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: " +
                cst_introduce_display.resources.getResourceName(R.id.cst_introduce_earphone_right_imgView)
        )
        // This cast only checks the container type and throws ClassCastException if it is not a
        // ConstraintLayout.
        cst_introduce_display as ConstraintLayout
        val start_cst_btn = ViewUtils.findViewByIdRecursive(
            R.id.start_cst_btn,
            inflate
        ) as MzButton? ?: throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(R.id.start_cst_btn)
        )
        BindingWrapper(11)
        mStartCstButton = start_cst_btn
        // Set here rather than in onCreate, so startHearingTest depends on the view having been
        // created.
        viewModel =  ViewModelProvider(requireActivity()).get(CalibrationViewModel::class.java)
        mStartCstButton.setOnClickListener(ClickDispatcher(10,this))
        return inflate as ConstraintLayout
    }

    /**
     * The branches are tried in order. With a profile present and the earphones disconnected, the
     * restart dialog appears, not the disconnect one.
     */
    fun startHearingTest(view: View) {
        if (profileData != null) {
            val builder = DialogBuilder(requireActivity())
            val params = builder.params
            val context = params.context
            params.title = context.getString(R.string.cst_restart_conforim_title)
            params.message = context.getString(R.string.cst_restart_conforim_desc)
            // Confirming a restart is handled by DialogClickHandler with this fragment; cancel
            // uses the same ConfirmDialogListener as the other dialogs.
            builder.setPositiveButton(context.getString(R.string.restart_cst),
                    DialogClickHandler(2,this))
            builder.setNegativeButton(context.getString(R.string.cfg_dialog_cancel),
                    ConfirmDialogListener(23))
            builder.create().show()
        } else if (!viewModel.hasConnectedProfiles()) {
            val builder = DialogBuilder(requireContext())
            val params = builder.params
            params.title = params.context.getString(R.string.earphone_disconnect_dialog_title)
            builder.setPositiveButton(params.context.getString(R.string.i_know_it),
                    ConfirmDialogListener(23))
            builder.create().show()
        } else if (!viewModel.isBothWearing()) {
            val builder = DialogBuilder(requireContext())
            val params = builder.params
            params.title = params.context.getString(R.string.earphone_wearing_double_side_tips)
            builder.setPositiveButton(params.context.getString(R.string.i_know_it),
                    ConfirmDialogListener(23))
            builder.create().show()
        } else {
            // The holder is taken from the activity itself or, for a FragmentHostActivity, from
            // the CstSoundEffectActivity helper. If neither matches it stays null and the click
            // does nothing.
            var activity: SoundEffectActivityHolder? = null
            if (SoundEffectActivityHolder::class.java.isInstance(this.activity)) {
                activity = this.activity as SoundEffectActivityHolder
            } else if (this.activity is FragmentHostActivity) {
                val helper: Any? = (requireActivity() as CstSoundEffectActivity).getHelper()

                activity = if (SoundEffectActivityHolder::class.java.isInstance(helper)) {
                    helper as SoundEffectActivityHolder
                } else {
                    null
                }
            }
            activity?.let {
                // Navigation happens only when checkActionLegal passes, and confirmExit is set
                // first so the activity treats later exits as needing confirmation.
                if(it.activity.checkActionLegal()) {
                    it.activity.confirmExit = true
                    // The clicked view is passed along to navigate to the hearing-test
                    // destination.
                    CstSoundEffectActivity.navigateToDestination(
                        it.activity,
                        view,
                        R.id.cstHearingtestfragment
                    )
                }
            }
        }
    }
}
