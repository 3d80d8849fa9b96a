/*
 * Runnable that performs one of three UI actions on a TWSDevicePlugin, chosen by an integer code.
 * Code 0 fetches the more-button intent, 1 refreshes the connection section of the plugin's view,
 * and any other value dismisses the plugin's dialog. Code 1 reads connection state from the
 * plugin, recomputes pendingPost, and then updates the switch, title and visibilities. Because it
 * touches views, it belongs on the thread that owns them.
 */
package com.meizu.earphone.biz.devicecontrol.remote

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Log
import android.view.View

class TwsUpdateTask(private val plugin: TWSDevicePlugin, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                plugin.getMoreButtonIntent()
            }
            1 -> {

                val binding = plugin.mBinding
                val isConnected = plugin.connected
                val currentDevice = plugin.connectedDevice
                val deviceConditionIndicator = binding.deviceConditionIndicator
                val mainSwitch = binding.mainSwitch
                val noiseControlLayout = binding.noiseControlLayout
                val emptyConditionIndicator = binding.emptyIndicator

                Log.d(
                    "TWSDevicePlugin",
                    "updateConnection: isCOnnected $isConnected mControlId ${plugin.controlId} mDeviceId ${plugin.connectedDevice?.deviceId}"
                )

                // Reset first, then set only when an A2DP output's product name equals the
                // connected device's name. For example, an output named X with
                // connectedDevice.name X gives true. With no connected device the name is null,
                // and since productName is non-null, nothing matches.
                plugin.pendingPost = false
                val devices =
                    (plugin.mSystemUiCtx.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                        .getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                for (device in devices.toList()) {
                    if (device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                        if (device.productName == currentDevice?.name) {
                            plugin.pendingPost = true
                        }
                    }
                }
                mainSwitch.isChecked = isConnected
                plugin.updateNoiseControlEnable(isConnected, true)
                plugin.connectedDevice?.name?.let {
                    binding.titleView.text = it
                }
                // noiseControlStatus
                if (isConnected && plugin.pendingPost) {
                    noiseControlLayout.visibility = View.VISIBLE
                    deviceConditionIndicator.visibility = View.VISIBLE
                    emptyConditionIndicator.visibility = View.INVISIBLE
                } else {
                    if (!isConnected) {
                        plugin.setDisConnectTitle(binding.useTv)
                    }
                    noiseControlLayout.visibility = View.INVISIBLE
                    deviceConditionIndicator.visibility = View.INVISIBLE
                    emptyConditionIndicator.visibility = View.VISIBLE
                }
            }
            else -> {
                plugin.dialogCallback?.dismissDialog()
            }
        }
    }
}
