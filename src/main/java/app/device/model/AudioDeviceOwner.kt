package app.device.model

/**
 * The monitor shared by all AudioDevice instances (AudioDevice.sharedLock).
 */
class AudioDeviceOwner
