/*
 * Declares the Bluetooth operations the earphone layer needs from a platform implementation,
 * mostly keyed by a deviceId string; MzAspenService relies on getTelvazaModelId and
 * sendTelvazaData.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import com.meizu.earphone.telvaza.model.AudioDevice

interface MzBluetoothFunction {

    fun startScanning(): Boolean

    fun stopScanning(): Boolean

    fun getCacheDevice(deviceId: String): AudioDevice?

    fun connectToDevice(deviceId: String): Boolean

    fun disconnectDevice(deviceId: String): Boolean

    fun isTelvazaServiceReady(deviceId: String): Boolean

    /**
     * A null result makes MzAspenService.parseModelId give up, so no device service is created.
     */
    fun getTelvazaModelId(deviceId: String): String?

    fun sendTelvazaData(deviceId: String, bytes: ByteArray): Boolean

    fun unpairDevice(deviceAddress: String?): Boolean

    fun getDeviceAddress(deviceId: String): String?

    fun directConnectDevice(deviceId: String): AudioDevice?

    fun isConnected(deviceId: String): Boolean

    fun getConnectionState(deviceId: String): Int

    fun supportMzfpService(): Boolean

    fun updateEarphoneInfo()
}
