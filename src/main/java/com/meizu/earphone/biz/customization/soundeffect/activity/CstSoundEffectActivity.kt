/*
 * Hosts the sound effect screen, moves between its navigation destinations by id, and controls how
 * the screen is left. navigateToDestination hands an id to findFinalDestination. That method
 * prefers the current destination's matching action and uses its target, a copy of its arguments
 * and its options. It then pops the back stack, throws for targets it cannot find, or returns data
 * that is passed to navigate. The activity shares a CalibrationViewModel that holds the connected
 * device id. It stops calibration when Bluetooth turns off or the device disconnects. Both back
 * paths go through handleBackEvent, which asks for confirmation only while confirmExit is true.
 */
package com.meizu.earphone.biz.customization.soundeffect.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.activity.viewModels

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController

import com.alibaba.android.arouter.facade.annotation.Route
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R

import app.device.DialogClickHandler
import app.dialog.ConfirmDialogListener
import app.earphone.calibration.CalibrationViewModel

import flyme.support.v7.app.AlertDialog

import soundeffect.SoundEffectActivityHolder

import host.FragmentHostActivity

/**
 * ARouter registers the activity under this path, so it can be opened by that path string.
 */
@Route(path = "/cst/cstCustomSoundEffect")
class CstSoundEffectActivity : BaseActivity() ,FragmentHostActivity{
    companion object{
        /**
         * A resolved destination id of 0 is allowed only when the action's navOptions name a
         * popUpTo target to pop back to.
         */
        private const val DEFAULT_VALUE = 0
        /** Resolves [resId] as an action or destination from the current destination, then pops the back stack or navigates. **/
        @JvmStatic
        fun navigateToDestination(fragmentHostActivity: CstSoundEffectActivity,fragmentRoot:View,resId: Int){
            val navController = fragmentRoot.findNavController()
            val finalRes = findFinalDestination(
                destId = resId,
                currentDestination = navController.currentDestination,
                context = navController.context,
                navController = navController
            ) ?: return
            navController.navigate(finalRes.destId,finalRes.args, finalRes.navOptions)
        }

        /**
         * Holds the resolved destination id with the action's copied arguments and options. Both
         * are null when resId is not an action of the current destination.
         */
        data class ResolveData(val destId:Int,val args: Bundle? = null,val navOptions: NavOptions? = null)

        // Returns null when the action only popped the back stack
        private fun findFinalDestination(
            destId: Int,
            context:Context,
            currentDestination:NavDestination? ,
            navController: NavController
        ):ResolveData?{
            /**
             * With no current destination, no navigation graph has been set, so no action can be
             * resolved.
             */
            if (currentDestination == null) {
                throw IllegalStateException(
                    "No current destination found. Ensure a navigation graph has " +
                            "been set for NavController $navController."
                )
            }
            /**
             * When resId is not an action of the current destination, this is null and resId is
             * used as a plain destination id.
             */
            val navAction = currentDestination.getAction(destId)
            /**
             * Copies the action's default arguments into a new Bundle, so later changes to the
             * copy do not touch the action's own bundle.
             */
            val finalArgs:Bundle? = navAction?.defaultArguments?.let {
                Bundle().apply {
                    putAll(it)
                }
            }
            val finalNavOptions: NavOptions? = navAction?.navOptions//优先使用action 中的navOptions
            val finalDestId: Int = navAction?.destinationId ?: destId//优先使用action 中的destinationId
            //优先使用action 中的popUpto
            if (finalDestId == DEFAULT_VALUE
                && finalNavOptions != null){
                val popUpTo = finalNavOptions.popUpToId
                val isInclusive = finalNavOptions.isPopUpToInclusive()
                // A popUpToId of -1 means the options name no popUpTo target, so the id 0 case
                // falls through to the exception below.
                if (popUpTo != -1) {
                    navController.popBackStack(popUpTo, isInclusive, false)
                    return null
                }
            }
            if (finalDestId == DEFAULT_VALUE){
                throw IllegalArgumentException(
                    "Destination id == 0 can only be used in conjunction with a" +
                            " valid navOptions.popUpTo"
                )
            }
            /**
             * If the graph has no node with this id, the error message names the action too when
             * resId came through an action.
             */
            val node = navController.findDestination(finalDestId)
            if (node == null) {
                val destinationName: String = NavDestination.getDisplayName(context, finalDestId)
                if (navAction == null) {
                    throw IllegalArgumentException(
                        "Navigation action/destination $destinationName cannot be found from the current destination $currentDestination"
                    )
                } else {
                    val action = NavDestination.getDisplayName(context, destId)
                    throw IllegalArgumentException(
                        "Navigation destination $destinationName referenced from action $action cannot be found from the current destination $currentDestination"
                    )
                }
            }
            return ResolveData(node.id,finalArgs,finalNavOptions)
        }
    }
    val viewModel by viewModels<CalibrationViewModel>(
    )
    /**
     * Stays null until getHelper is first called.
     */
    private var helper: SoundEffectActivityHolder? = null
    var confirmExit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        // This runs before setContentView, so anything created while the layout inflates already
        // finds the device id on the view model.
        viewModel.connectedDeviceId = deviceId

        val rootView = layoutInflater.inflate(R.layout.cst_sount_effect_main_activity,null,false) as FrameLayout
        setContentView(rootView)


    }

    /**
     * Creates the holder on the first call and caches it in helper, so every later call returns
     * the same instance.
     */
    fun getHelper(): SoundEffectActivityHolder = helper ?: SoundEffectActivityHolder(this).apply { helper = this }

    /**
     * Unlike onDeviceDisconnected, this does not call the BaseActivity version. Calibration stops
     * before the dialog is shown.
     */
    override fun onBluetoothOff() {
        viewModel.stopCalibration()
        showBluetoothOffDialog()
    }

    override fun onDeviceDisconnected(deviceId: String) {
        super<BaseActivity>.onDeviceDisconnected(deviceId)
        viewModel.stopCalibration()
        showDeviceDisconnectDialog()
    }

    override fun onBackBtnClick() {
        Log.d("CstSoundEffectActivity", "onBackBtnClick")
        handleBackEvent()
    }

    /**
     * The BaseActivity handling runs first, and then the screen closes.
     */
    override fun onDisconnectDialogConfirmClick() {
        super<BaseActivity>.onDisconnectDialogConfirmClick()
        finish()
    }

    override fun onBackPressed() {
        Log.d("CstSoundEffectActivity", "onBackPressed")
        handleBackEvent()
    }

    override fun needDeviceId() = true

    fun handleBackEvent() {
        // While confirmExit is true, the activity does not finish here, and closing depends on the
        // dialog's buttons.
        if (confirmExit) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.calibration_exit_confirm_dialog_title))
                .setMessage(getString(R.string.calibration_exit_confirm_dialog_desc))
                .setPositiveButton(
                    getString(R.string.calibration_exit_confirm_done_btn),
                    DialogClickHandler(1, this)
                )
                .setNegativeButton(
                        getString(R.string.cfg_dialog_cancel),
                    ConfirmDialogListener(21)
                )
                .create()
                .show()
            return
        }
        // Without confirmation, both the back key and the back button close the screen at once.
        finish()
    }


}
