/*
 * Dispatches row clicks on the configuration screen by type: 0 button rows, 1
 * DoubleLineTriangleViewData rows, any other value the find-earphones row. Each branch casts data
 * to the view data class for that type and opens a dialog or check through the adapter's viewModel
 * activity; a null viewModel or an unlisted bizType does nothing.
 */
package app.cfg.adapter

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import feature.FeatureType
import singlelinetext.BaseViewData
import singlelinetext.DoubleLineTriangleViewData
import singlelinetext.SingleButtonLikeViewData
import singlelinetext.SingleLineSwitchArrowViewData

class CfgClickListener<T : CfgAdapter>(val data: BaseViewData, val holder: T, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // bizType 15 asks to confirm unpairing and 14 asks to confirm disconnecting.
                if ((data as SingleButtonLikeViewData).bizType == 15) {
                    holder.viewModel?.activity?.showUnpairedConfirmDialog()
                } else if (data.bizType == 14) {
                    holder.viewModel?.activity?.showDisconnectConfirmDialog()
                }
            }
            1 -> {
                when ((data as DoubleLineTriangleViewData).bizType) {
                    5 -> {
                        holder.viewModel?.activity?.showAncModeDialog()
                    }

                    6 -> {
                        // bizType 6 opens the EQ mode dialog when the feature is
                        // SOUND_EFFECT_EQ_MODE, otherwise the general sound effect dialog.
                        if (data.featureType == FeatureType.SOUND_EFFECT_EQ_MODE) {
                            holder.viewModel?.activity?.showSoundEffectEqModeDialog()
                        } else {
                            holder.viewModel?.activity?.showSoundEffectDialog()
                        }
                    }
                }
            }
            else -> {
                // Clicks on the find-earphones row act only while its switch is on.
                if ((data as SingleLineSwitchArrowViewData).switchOn) {
                    holder.viewModel?.let { callback ->
                        Log.i("CfgActivity", "onFindEarClick:")
                        val activity = callback.activity
                        val manager = activity.getSystemService("connectivity") as ConnectivityManager
                        val activeNetwork = manager.activeNetwork
                        val networkCapabilities = if (activeNetwork != null) {
                            manager.getNetworkCapabilities(activeNetwork)
                        } else {
                            null
                        }
                        // Goes on to the privacy policy check only when an active network exists
                        // and reports internet capability; no active network or no capabilities
                        // shows the no-network dialog.
                        if (networkCapabilities != null &&
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        ) {
                            callback.checkPrivacyPolicy()
                        } else {
                            activity.showNoNetworkDialog()
                        }
                    }
                }
            }
        }
    }
}
