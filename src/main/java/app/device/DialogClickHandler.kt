/*
 * Handles a dialog button press in one of three ways chosen by kind: removing the selected
 * devices, confirming exit from sound-effect calibration, or deleting the current hearing profile
 * and restarting the test. For removal it collects the devices at the selected positions and
 * disconnects each one. It then removes them from the connected-device store while holding a lock,
 * syncs the store and posts true to devicesChanged. Last, it ends the recycler view's action mode.
 */
package app.device

import android.content.DialogInterface
import android.util.Log

import com.telvaza.aspen.Aspen
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import com.meizu.earphone.biz.customization.soundeffect.fragment.IntroduceFragment
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity

import flyme.support.v7.widget.MzRecyclerView

import app.devicelist.model.DeviceItem

import com.meizu.earphone.telvaza.model.AudioDevice
import app.audio.store.EarphoneDeviceStore

import java.util.LinkedHashSet

class DialogClickHandler(val kind: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val res = target as DeviceListActivity
                // Only button index 0, the delete entry, removes anything; any other index just
                // dismisses the dialog.
                if (i == 0) {
                    val TAG = "DeviceListActivity"
                    Log.d(TAG, "removeData. data:" + res.selectedPositions)
                    // The LinkedHashSet drops duplicate devices and keeps them in selection order
                    // for the log line.
                    val deviceList: MutableSet<AudioDevice> = LinkedHashSet()
                    val positions = res.selectedPositions
                    if (positions != null) {
                        for (position in positions) {
                            val index = (position as Number).toInt()
                            // A position at or past the current item count stops the loop and
                            // dismisses the dialog without touching the store or ending the action
                            // mode.
                            if (index >= res.viewModel.deviceItems.size) {
                                di.dismiss()
                                return
                            }
                            val earphoneDeviceItem = res.viewModel.deviceItems[index] as DeviceItem?
                            if (earphoneDeviceItem != null) {
                                deviceList.add(earphoneDeviceItem.device)
                                // address!! throws if a selected device has no address.
                                res.bluetoothWrapper.disconnectDevice(earphoneDeviceItem.device.address!!)
                            }
                        }
                    }
                    Log.d("TWS:EarphoneDeviceStore", "removeDevices: $deviceList")
                    val storedDevices = EarphoneDeviceStore.getConnectedDevices()
                    // Locks on the returned collection itself while removing the collected
                    // devices.
                    synchronized(storedDevices) {
                        storedDevices.removeAll(deviceList)
                    }
                    // The sync runs only after the removal. postValue then delivers true to
                    // devicesChanged observers on the main thread.
                    EarphoneDeviceStore.syncDevices()
                    EarphoneDeviceStore.devicesChanged.postValue(true)
                    (res.binding.recyclerView as MzRecyclerView).c?.finish()
                }
                di.dismiss()
            }

            1 -> {
                val activity = target as CstSoundEffectActivity
                val TAG = "CstSoundEffectActivity"
                Log.d(TAG, "alertExitConfirmDialog. User click confirm exit.")
                // Runs for any button index and does not dismiss the dialog itself, unlike kind 0,
                // which acts only on index 0.
                activity.viewModel.stopCalibration()
                activity.finish()
            }

            else -> {
                val fragment = target as IntroduceFragment
                Log.d("IntroduceFragment", "alertRestartConfirmDialog. User click confirm exit.")
                val profileData = fragment.profileData
                if (profileData != null) {
                    Aspen.getManager().getProfileService().removeProfile(profileData)
                    Log.v("c", "deleteProfile: " + profileData.getName() + ". id: " + profileData.getId())
                }
                // Cleared even when it was already null. startHearingTest is given mStartCstButton
                // because no clicked view is available in this handler.
                fragment.profileData = null
                fragment.startHearingTest(fragment.mStartCstButton)
            }
        }
    }
}
