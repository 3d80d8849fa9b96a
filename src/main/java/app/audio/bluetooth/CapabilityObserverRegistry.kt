/*
 * Attaches an IPropertyObserver to a device's equalizer or profile capability through two
 * companion functions. Each does nothing when the device is null or reports no support for that
 * capability. The class also holds one HashSet of observers per capability kind and a bluetooth
 * wrapper taken once at construction.
 */
package app.audio.bluetooth

import android.util.Log
import com.telvaza.aspen.IDeviceService
import com.telvaza.aspen.IPropertyObserver
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper

class CapabilityObserverRegistry {
    val buttonObservers = HashSet<IPropertyObserver>()
    val ancObservers = HashSet<IPropertyObserver>()
    val equalizerObservers = HashSet<IPropertyObserver>()
    val upmixObservers = HashSet<IPropertyObserver>()
    val transparencyObservers = HashSet<IPropertyObserver>()
    val volumeObservers = HashSet<IPropertyObserver>()
    val deviceInfoObservers = HashSet<IPropertyObserver>()
    val batteryObservers = HashSet<IPropertyObserver>()
    val bluetoothWrapper = MzBluetoothWrapper.getInstance()

    companion object {
        var instance: app.audio.bluetooth.CapabilityObserverRegistry? = null
        fun registerEqualizerObserver(observer: IPropertyObserver, device: IDeviceService?) {
            if (device != null && device.supportsEqualizerCapability()) {
                Log.v("a", "Registering observer: " + observer.javaClass.name + " for equalizer capability")
                // The !! relies on supportsEqualizerCapability() being true only when
                // equalizerCapability is non-null; if the two disagree, this throws
                // NullPointerException.
                val equalizerCapability = device.equalizerCapability!!
                equalizerCapability.addObserver(observer)
            }
        }

        fun registerProfileObserver(observer: IPropertyObserver, device: IDeviceService?) {
            if (device != null && device.supportsProfileCapability()) {
                Log.v("a", "Registering observer: " + observer.javaClass.name + " for profile capability")
                // Same precondition as the equalizer case, here between
                // supportsProfileCapability() and profileCapability.
                val profileCapability = device.profileCapability!!
                profileCapability.addObserver(observer)
            }
        }
    }
}
