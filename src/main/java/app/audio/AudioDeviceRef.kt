/*
 * Binds a mutable property reference to the global AudioDevice.currentDevice: get returns it and
 * set replaces it. A null or non-AudioDevice value fails the cast in set.
 */
package app.audio

import com.meizu.earphone.telvaza.model.AudioDevice
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Mutable property reference that reads and writes [AudioDevice]'s current device.
 */
class AudioDeviceRef(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {

    override fun get(): Any? = AudioDevice.currentDevice

    override fun set(value: Any?) {
        AudioDevice.currentDevice = value as AudioDevice
    }
}
